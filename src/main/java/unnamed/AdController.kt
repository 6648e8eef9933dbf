/*
 * Turns a request's bid response into ranked ad candidates and adjusts AppLovin SDK settings and
 * banner views. getAdUnits flattens every slot entry of every response item into AdData, keeping
 * one provider and format. It merges base parameters with each bid and sorts by ecpm descending.
 * selectAboveFloor then cuts that list against a floor cached for the top candidate's slot.
 * applySdkSettings and applyMaxExtraParameter write under two keys computed once in the companion,
 * and the remaining predicates gate use on depth, scene, format, currency and source.
 */
package unnamed

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkSettings
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import org.json.JSONObject

class AdController {
    companion object {
        /**
         * lazy creates the single shared instance on first access, synchronized by default, so
         * every caller gets the same controller.
         */
        val instance: AdController by lazy { AdController() }

        /**
         * Computed once when the companion initializes; applySdkSettings both reads and writes
         * under it, so the stored token list always sits under this one key.
         */
        @JvmField
        val extraParamKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        @JvmField
        val maxExtraParamKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    }

    // Walks the bids from the start while they beat the floor and returns them up to the last such bid, in reverse order (none when the first does not)
    private fun selectAboveFloor(list: List<AdData>): List<AdData> {
        // Only the first item's slot is used to look up the floor, and that floor is applied to
        // every bid; callers pass a list sorted by descending ecpm, so that item is the highest
        // bid.
        val firstItem = list.getOrNull(0) ?: return emptyList()
        val floorPrice = AdCacheManager.getDouble(firstItem.slotId)
        
        // Without a cached floor for that slot nothing qualifies, and the miss is logged at debug
        // level.
        if (floorPrice == null) {
            AdSdkInitializer.logger.logDebug(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilderUtils.appendChar('(').append(firstItem.slotId)), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return emptyList()
        }
        
        var selected: AdData? = null
        for (item in list) {
            // The comparison is strict, so a bid equal to the floor ends the walk. Example: floor
            // 1.0, ecpm [3.0, 2.0, 1.0] selects 2.0 and returns [2.0, 3.0].
            if (item.ecpm > floorPrice) {
                selected = item
            } else {
                break
            }
        }
        if (selected == null) return emptyList()
        
        val selectedEcpm = selected.ecpm
        AdSdkInitializer.logger.logVerbose(StringBuilderUtils.appendChar('(').append(selected.slotId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(selectedEcpm).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(floorPrice).append(')').toString(), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        
        val resultList = ArrayList<AdData>()
        for (item in list) {
            resultList.add(0, item)
            if (item == selected) {
                break
            }
        }
        return resultList
    }

    /**
     * Returns the bids of this request that beat the floor, or an empty list when the response is
     * null, has no usable bids or none clear the floor.
     */
    fun getAdUnits(request: AdRequestInfo): List<AdData> {
        val candidates = ArrayList<AdData>()
        val response = request.getAdResponse()
        val itemsList = response?.items
        
        if (itemsList != null) {
            for (rawItem in itemsList) {
                // Each item must be a map of String slot ids to String tokens; any other type
                // throws ClassCastException out of this method.
                val itemsMap = rawItem as Map<*, *>
                for (entry in itemsMap.entries) {
                    val slotId = entry.key as String
                    val valueEntry = entry.value as String
                    val bidToken = BidToken.Companion.parse(valueEntry)
                    
                    // Tokens for any other provider or format are skipped without logging.
                    if (bidToken.provider() != StringFog.decrypt(byteArrayOf(), byteArrayOf()) || bidToken.format() != StringFog.decrypt(byteArrayOf(), byteArrayOf())) {
                        continue
                    }

                    val baseParams = bidToken.baseParams() as String
                    val baseJson = JSONObject(baseParams)
                    val parseMap = JsonMapper.parseMap(baseJson.toString())
                    
                    val bids = bidToken.bids()
                    for (rawBid in bids) {
                        val bidJson = rawBid as String
                        val bidMap = JsonMapper.parseMap(bidJson)
                        
                        for (e in bidMap.entries) {
                            parseMap[e.key] = e.value
                        }
                        
                        // A bid without that field gets an empty token rather than null.
                        val token = bidMap[StringFog.decrypt(byteArrayOf(), byteArrayOf())] ?: ""
                        // optDouble yields NaN when the field is missing or not numeric, and NaN
                        // is never greater than the floor.
                        val ecpm = JSONObject(bidJson).optDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        
                        val json = JsonMapper.toJson(parseMap)
                        val payload = JSONObject(json)
                        
                        // Written after the merge, so these request values replace any same-named
                        // fields from the base parameters or the bid.
                        payload
                            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.getBidCode())
                            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.isEnabled)
                            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.isShown)
                        
                        val item = AdData(request.adUnitId, request.bidId, request.adFormat, bidToken.provider(), slotId, bidToken.format(), ecpm, payload)
                        item.token = token
                        candidates.add(item)
                    }
                }
            }
        }

        if (!candidates.isEmpty()) {
            // Descending order puts the highest ecpm first, which selectAboveFloor needs to pick
            // the floor slot and to walk down from the best bid.
            candidates.sortWith(DescendingScoreComparator())
            
            // The per-candidate lines are only built when the logger is enabled.
            if (AdSdkInitializer.logger.isEnabled()) {
                AdSdkInitializer.logger.logDebug(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilderUtils.appendChar('(').append(request.adUnitId)), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                for (item in candidates) {
                    AdSdkInitializer.logger.logVerbose(StringBuilderUtils.appendChar('(').append(request.adUnitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(item.token).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(item.ecpm).append(']').toString(), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
            }
            
            // A non-empty candidate list with nothing above the floor logs a warning and returns
            // empty, while no candidates at all logs an error instead.
            val selected = selectAboveFloor(candidates)
            if (selected.isEmpty()) {
                AdSdkInitializer.logger.logWarning(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilderUtils.appendChar('(').append(request.adUnitId)), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
            
            return selected
        }

        AdSdkInitializer.logger.logError(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilderUtils.appendChar('(').append(request.adUnitId)), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        return emptyList()
    }

    /**
     * Keeps a comma-separated token list under extraParamKey: enabling appends the token once,
     * disabling removes it. Example: "a,b" plus "c" gives "a,b,c"; removing "a" from "a,b,c"
     * leaves ",b,c", trimmed to "b,c"; removing "c" leaves "a,b," trimmed to "a,b".
     */
    fun applySdkSettings(shouldEnable: Boolean, token: String?, settings: AppLovinSdkSettings?) {
        // A null or empty token, or null settings, leaves the settings untouched.
        if (token == null || token.isEmpty() || settings == null) {
            return
        }

        val existing = settings.extraParameters[extraParamKey]
        
        if (shouldEnable) {
            if (existing == null || existing.isEmpty()) {
                settings.setExtraParameter(extraParamKey, token)
                AdSdkInitializer.logger.logVerbose(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), token), token).toString(), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            } else if (!existing.contains(token)) {
                val newValue = "$existing,$token"
                settings.setExtraParameter(extraParamKey, newValue)
                AdSdkInitializer.logger.logVerbose(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), token), newValue).toString(), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        } else if (existing != null && !existing.isEmpty() && existing.contains(token)) {
            // replace drops every occurrence of the token, not only the first.
            val removed = existing.replace(token, "")
            val cleaned = if (removed.isEmpty()) {
                ""
            } else if (removed.firstOrNull() == ',') {
                removed.substring(1)
            } else if (removed.lastOrNull() == ',') {
                removed.substring(0, removed.length - 1)
            } else {
                // A token removed from the middle leaves two adjacent commas; this branch applies
                // a further replacement to that string.
                removed.replace(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
            
            settings.setExtraParameter(extraParamKey, cleaned)
            AdSdkInitializer.logger.logVerbose(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), token), cleaned).toString(), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * Only acts when shouldMute is true and a token and view are present; a false flag never
     * clears a value set earlier.
     */
    fun applyMaxExtraParameter(shouldMute: Boolean, token: String?, view: MaxAdView?) {
        if (token == null || token.isEmpty() || view == null || !shouldMute) {
            return
        }
        view.setExtraParameter(maxExtraParamKey, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        AdSdkInitializer.logger.logVerbose(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), token), token).toString(), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    /** A network's display name as the reports name it: lower case, without spaces. */
    fun normalizeNetworkName(networkName: String?): String? = networkName?.lowercase()?.replace(" ", "")

    /** The placement an ad is shown under: its network's placement, else the ad's parameters. */
    fun buildInfoString(ad: MaxAd?, json: String, activity: Activity): String =
        ad?.networkPlacement?.takeIf { it.isNotEmpty() } ?: json

    /**
     * Records the impression only as a debug log line tagged with the caller's tag.
     */
    fun trackImpression(ad: MaxAd, tag: String?) {
        AdSdkInitializer.logger.logDebug("[$tag] impression ${ad.networkName}")
    }

    fun trackClick(ad: MaxAd, tag: String?) {
        AdSdkInitializer.logger.logDebug("[$tag] click ${ad.networkName}")
    }

    /**
     * Arguments are swapped in compareValues, so higher ecpm sorts first.
     */
    private class DescendingScoreComparator : Comparator<AdData> {
        override fun compare(a: AdData, b: AdData): Int {
            return compareValues(b.ecpm, a.ecpm)
        }
    }

    /**
     * Reads the settings from the response's listener and applies the same depth rule as
     * shouldShow; a null response gives false.
     */
    fun isReady(response: AdUnitParams?): Boolean {
        val settings = response?.getListener()
        return isSupported(settings)
    }

    fun isSupported(settings: AdConfig.AdSettings?): Boolean {
        // Only a depth of exactly 1 passes; null settings give false.
        return settings != null && settings.depth == 1
    }

    /**
     * True only when both the scene and the format equal fixed values; null gives false.
     */
    fun checkItem(candidate: AdData?): Boolean {
        if (candidate == null) return false
        return candidate.adScene == StringFog.decrypt(byteArrayOf(), byteArrayOf()) && candidate.adFormat == StringFog.decrypt(byteArrayOf(), byteArrayOf())
    }

    /**
     * Same rule as isReady, but reading the settings from the request's response.
     */
    fun shouldShow(request: AdRequestInfo?): Boolean {
        val settings = request?.getAdResponse()?.settings
        return isSupported(settings)
    }

    /**
     * True only when both the currency and the source id equal fixed values; null gives false.
     */
    fun isAllowed(bidInfo: AdRequestInfo.BidInfo?): Boolean {
        if (bidInfo == null) return false
        return bidInfo.getCurrency() == StringFog.decrypt(byteArrayOf(), byteArrayOf()) && bidInfo.getSourceId() == StringFog.decrypt(byteArrayOf(), byteArrayOf())
    }
}
