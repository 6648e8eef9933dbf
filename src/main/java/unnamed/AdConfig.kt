/*
 * Parses a JSON object into an AdConfig and its nested AdSettings, and renders both back as text.
 * Parser.parse reads top-level string and int fields, two values from an optional nested object, a
 * list of item maps through parseItems, and a required nested object that it hands to
 * AdSettings.SettingsParser.parse. Every JSON key comes from a StringFog.decrypt call made at
 * parse time, and missing or mistyped values fall back to per-field defaults. SettingsParser.parse
 * can also switch EventReporter tracking on or off before it builds the settings. AdSettings
 * defines value equality and a matching hash over all of its fields.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import org.json.JSONArray
import org.json.JSONObject
import java.util.TreeMap
import kotlin.jvm.JvmStatic

/**
 * Holds one parsed configuration entry. Every property is read-only and set once here; summary is
 * private and appears only in toString.
 */
class AdConfig(
        val name: String,
        val adType: String,
        val url: String,
        val platform: String,
        val version: String,
        val priority: Int,
        val description: String,
        val label: String,
        private val summary: String,
        val tag: String,
        val extra: String,
        val items: List<Any>,
        val settings: AdSettings
) {

  /**
   * Returns the same AdSettings instance held in settings, so changes to its var fields bidFloor
   * and bidCeiling show through both this getter and the property.
   */
  fun getConfig(): AdSettings {
    return settings
  }

  public companion object Parser {
    /**
     * Turns each array entry into a TreeMap from key to the JSON text of that key's value, so keys
     * come out sorted. A null array gives an empty list. Example: [{"b":{},"a":{"x":1}}, 5] gives
     * [{a={"x":1}, b={}}, {}].
     */
    @JvmStatic private fun parseItems(array: JSONArray?): List<Any> {
      val items: MutableList<Any> = ArrayList()
      // A null array is treated as length 0, so the loop never runs and an empty list is returned.
      val length = if (array == null) 0 else array.length()
      for (i in 0 until length) {
        val itemMap: MutableMap<String, String> = TreeMap()
        // optJSONObject returns null for entries that are not objects, such as numbers or strings,
        // and those entries leave itemMap empty.
        val item = if (array == null) null else array.optJSONObject(i)
        if (item != null) {
          val keys = item.keys()
          if (keys != null) {
            while (keys.hasNext()) {
              val key = keys.next()
              // getJSONObject throws JSONException when a value is not an object, so an entry like
              // {"a":1} aborts parseItems and the whole AdConfig parse. toString stores the value
              // as compact JSON text.
              itemMap[key] = item.getJSONObject(key).toString()
            }
          }
        }
        // The map is added even when empty, so the result always has one entry per array position
        // and indexes stay aligned with the source array.
        items.add(itemMap)
      }

      return items
    }

    /**
     * Reads each field with an opt* call and its own fallback, so missing keys never throw here.
     * Exceptions can come only from parseItems or from a missing settings object.
     */
    @JvmStatic
    fun parse(json: JSONObject): AdConfig {
      // The nested object is optional: it is null when the key is absent or its value is not an
      // object, and then platform and version both become "".
      val network =
              json.optJSONObject(
                      StringFog.decrypt(
                              byteArrayOf(),
                              byteArrayOf()
                      )
              )
      val name =
              json.optString(
                      StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                      ""
              )
      val adType =
              json.optString(
                      StringFog.decrypt(
                              byteArrayOf(),
                              byteArrayOf()
                      ),
                      ""
              )
      val url =
              json.optString(
                      StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                      ""
              )
      // optString on a present object already returns "" for a missing key, so the elvis fallback
      // only applies when network itself is null.
      val platform =
              network?.optString(
                      StringFog.decrypt(
                              byteArrayOf(),
                              byteArrayOf()
                      )
              )
                      ?: ""
      val version =
              network?.optString(
                      StringFog.decrypt(
                              byteArrayOf(),
                              byteArrayOf()
                      )
              )
                      ?: ""
      // priority becomes -1 when the key is missing or not numeric. optInt also converts numeric
      // strings, so "7" gives 7 and "7.9" gives 7.
      val priority =
              json.optInt(
                      StringFog.decrypt(
                              byteArrayOf(),
                              byteArrayOf()
                      ),
                      -1
              )
      val description =
              json.optString(
                      StringFog.decrypt(
                              byteArrayOf(),
                              byteArrayOf()
                      ),
                      ""
              )
      val label =
              json.optString(
                      StringFog.decrypt(
                              byteArrayOf(),
                              byteArrayOf()
                      ),
                      ""
              )
      val summary =
              json.optString(
                      StringFog.decrypt(
                              byteArrayOf(),
                              byteArrayOf()
                      ),
                      ""
              )
      val tag =
              json.optString(
                      StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                      ""
              )
      val extra =
              json.optString(
                      StringFog.decrypt(
                              byteArrayOf(),
                              byteArrayOf()
                      ),
                      ""
              )
      // A missing or non-array value reaches parseItems as null and produces an empty list.
      val items =
              parseItems(
                      json.optJSONArray(
                              StringFog.decrypt(
                                      byteArrayOf(),
                                      byteArrayOf()
                              )
                      )
              )
      // The settings object is required: if its key is missing or not an object, !! throws
      // NullPointerException and no AdConfig is built. Settings are parsed last, so when
      // parseItems throws first, the tracking switch in SettingsParser.parse is never reached.
      return AdConfig(
              name,
              adType,
              url,
              platform,
              version,
              priority,
              description,
              label,
              summary,
              tag,
              extra,
              items,
              AdSettings.SettingsParser.parse(
                      json.optJSONObject(
                              StringFog.decrypt(
                                      byteArrayOf(),
                                      byteArrayOf()
                              )
                      )!!
              )
      )
    }
  }

  /**
   * Builds the text by joining decrypted separators with fields in a fixed order; version comes
   * before platform, unlike the constructor. items prints through List and TreeMap toString, for
   * example [{a={"x":1}}], and settings through AdSettings.toString. The text ends with a closing
   * brace.
   */
  override fun toString(): String {
    return StringFog.decrypt(
      byteArrayOf(),
      byteArrayOf()
    ) +
    name +
    StringFog.decrypt(
      byteArrayOf(),
      byteArrayOf()
    ) +
    adType +
    StringFog.decrypt(
      byteArrayOf(),
      byteArrayOf()
    ) +
    url +
    StringFog.decrypt(
      byteArrayOf(),
      byteArrayOf()
    ) +
    version +
    StringFog.decrypt(
      byteArrayOf(),
      byteArrayOf()
    ) +
    platform +
    StringFog.decrypt(
      byteArrayOf(),
      byteArrayOf()
    ) +
    priority +
    StringFog.decrypt(
      byteArrayOf(),
      byteArrayOf()
    ) +
    description +
    StringFog.decrypt(
      byteArrayOf(),
      byteArrayOf()
    ) +
    label +
    StringFog.decrypt(
      byteArrayOf(),
      byteArrayOf()
    ) +
    summary +
    StringFog.decrypt(
      byteArrayOf(),
      byteArrayOf()
    ) +
    tag +
    StringFog.decrypt(
      byteArrayOf(),
      byteArrayOf()
    ) +
    extra +
    StringFog.decrypt(
      byteArrayOf(),
      byteArrayOf()
    ) +
    items +
    StringFog.decrypt(
      byteArrayOf(),
      byteArrayOf()
    ) +
    settings +
    "}"
  }

  /**
   * Nullable fields fall back to null or "" only when the class is built directly, because
   * SettingsParser.parse always passes non-null values. Several constructor defaults differ from
   * parse defaults: flags is 0 here and 1 in parse, and maxWidth is null here and 1 in parse.
   * bidFloor and bidCeiling are var, and changing them changes equals and hashCode, so an instance
   * should not be changed while it is a key in a hash-based collection.
   */
  class AdSettings(
          private val name: String? = null,
          val maxCount: Int? = null,
          val timeout: Int? = null,
          val retryCount: Int? = null,
          val minWidth: Int? = null,
          private val maxWidth: Int? = null,
          val minHeight: Int? = null,
          val maxHeight: Int? = null,
          val interval: Int? = null,
          val delay: Int? = null,
          val limit: Int? = null,
          val weight: Int? = null,
          var bidFloor: Int? = null,
          var bidCeiling: Int? = null,
          val template: String? = "",
          val color: String? = "",
          val format: String? = "",
          val cacheTtl: Int = 1,
          val sortOrder: Int = 0,
          val flags: Int = 0,
          private val rawJson: String = "",
          private val ratio: Double = 0.0,
          private val scale: Double = 0.0,
          private val threshold: Double = 0.0,
          private val alpha: Double = 0.0,
          private val margin: Double = 0.0,
          private val padding: Double = 0.0,
          private val ctr: Double = 0.0,
          private val floor: Double = 0.0,
          val sizeLimit: Int = 0,
          private val offset: Int = 0,
          private val repeat: Int = 0,
          private val batchSize: Int = 1,
          val depth: Int = 0,
          val revision: Int = 2
  ) {

    /**
     * Named companion so Java and Kotlin callers reach the parser as
     * AdSettings.SettingsParser.parse.
     */
    companion object SettingsParser {
      private val tag =
      StringFog.decrypt(
      byteArrayOf(),
      byteArrayOf()
    )

      /**
       * Reads every field with optInt, optString or optDouble and a fixed fallback, so a missing
       * key never throws; a value of the wrong type also falls back, for example "abc" under an
       * int key gives that key's default.
       */
      @JvmStatic
      fun parse(json: JSONObject): AdSettings {
        // Optional switch: 1 turns tracking on, any other value turns it off
        if (json.has(
                    StringFog.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                    )
            )
        ) {
          // optInt with no fallback returns 0 for a non-numeric value, so a value like "on" turns
          // tracking off, while the string "1" is converted and turns it on. The switch is applied
          // before any other field is read and stays in effect even if the caller discards the
          // result. When the key is absent, the current tracking state is left as it was.
          val enabled =
                  json.optInt(
                          StringFog.decrypt(
                                  byteArrayOf(),
                                  byteArrayOf()
                          )
                  )
          if (enabled == 1) {
            EventReporter.setTrackingEnabled(true)
          } else {
            EventReporter.setTrackingEnabled(false)
          }
        }
        val name =
                json.optString(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        ""
                )
        // maxCount falls back to 999 when missing or non-numeric.
        val maxCount =
                json.optInt(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        999
                )
        val timeout =
                json.optInt(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        0
                )
        val retryCount =
                json.optInt(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        0
                )
        val minWidth =
                json.optInt(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        0
                )
        // maxWidth falls back to 1, not to the constructor default of null.
        val maxWidth =
                json.optInt(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        1
                )
        val minHeight =
                json.optInt(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        80
                )
        val maxHeight =
                json.optInt(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        10
                )
        val interval =
                json.optInt(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        30
                )
        val delay =
                json.optInt(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        5
                )
        val limit =
                json.optInt(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        10
                )
        val weight =
                json.optInt(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        300
                )
        val bidFloor =
                json.optInt(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        10
                )
        val bidCeiling =
                json.optInt(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        30
                )
        val template =
                json.optString(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        ""
                )
        val color =
                json.optString(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        ""
                )
        val format =
                json.optString(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        ""
                )
        val cacheTtl =
                json.optInt(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        1
                )
        val sortOrder =
                json.optInt(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        0
                )
        // flags falls back to 1 here, while the constructor default is 0, so a parsed instance and
        // a directly built one differ when the key is absent.
        val flags =
                json.optInt(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        1
                )
        // rawJson is kept as plain text; toString later tries to read it as a JSON array or
        // object.
        val rawJson =
                json.optString(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        ""
                )
        // optDouble also converts numeric strings, so "0.5" gives 0.5; a missing or non-numeric
        // value gives 0.0.
        val ratio =
                json.optDouble(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        0.0
                )
        val scale =
                json.optDouble(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        0.0
                )
        val threshold =
                json.optDouble(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        0.0
                )
        val alpha =
                json.optDouble(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        0.0
                )
        val margin =
                json.optDouble(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        0.0
                )
        val padding =
                json.optDouble(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        0.0
                )
        val ctr =
                json.optDouble(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        0.0
                )
        val floor =
                json.optDouble(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        0.0
                )
        val sizeLimit =
                json.optInt(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        0
                )
        val offset =
                json.optInt(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        0
                )
        val repeat =
                json.optInt(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        0
                )
        val batchSize =
                json.optInt(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        1
                )
        val depth =
                json.optInt(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        0
                )
        // revision falls back to 2, the same as the constructor default.
        val revision =
                json.optInt(
                        StringFog.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                        ),
                        2
                )
        // Arguments are positional and must follow the constructor order exactly. Many
        // neighbouring parameters share the type Int or Double, so a swap would still compile and
        // would silently mix up fields.
        val config =
                AdSettings(
                        name,
                        maxCount,
                        timeout,
                        retryCount,
                        minWidth,
                        maxWidth,
                        minHeight,
                        maxHeight,
                        interval,
                        delay,
                        limit,
                        weight,
                        bidFloor,
                        bidCeiling,
                        template,
                        color,
                        format,
                        cacheTtl,
                        sortOrder,
                        flags,
                        rawJson,
                        ratio,
                        scale,
                        threshold,
                        alpha,
                        margin,
                        padding,
                        ctr,
                        floor,
                        sizeLimit,
                        offset,
                        repeat,
                        batchSize,
                        depth,
                        revision
                )
        return config
      }
    }

    /**
     * Renders every field, including private ones, in constructor order behind decrypted
     * separators. rawJson is normalised first, so equal JSON text with different spacing prints
     * the same.
     */
    override fun toString(): String {
      // Show rawJson as a JSON array or object when it parses, otherwise as a quoted string
      var extractedJson: String
      // The array is tried first: "[1, 2]" prints as [1,2]. "{\"a\": 1}" fails as an array, parses
      // as an object and prints as {"a":1}. "abc" fails both and is printed wrapped in double
      // quotes.
      try {
        val jsonArray = JSONArray(rawJson)
        extractedJson = jsonArray.toString()
      } catch (e: Exception) {
        try {
          val jsonObject = JSONObject(rawJson)
          extractedJson = jsonObject.toString()
        } catch (e2: Exception) {
          extractedJson = StringBuilderUtils.appendChar('"').append(rawJson).append('"').toString()
        }
      }

      // A fresh builder is used and each field is preceded by its own decrypted separator, so the
      // output order follows these appends.
      val sb = StringBuilder()
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(name)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(maxCount)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(timeout)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(retryCount)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(minWidth)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(maxWidth)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(minHeight)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(maxHeight)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(interval)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(delay)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(limit)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(weight)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(bidFloor)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(bidCeiling)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(template)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(color)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(format)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(cacheTtl)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(sortOrder)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(flags)
      // extractedJson is passed with sb to DecryptedAppender.appendDecrypted instead of being
      // appended directly, and the ratio and scale appends go to the value that call returns.
      DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), sb, extractedJson)
        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(ratio)
        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(scale)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(threshold)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(alpha)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(margin)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(padding)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(ctr)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(floor)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(sizeLimit)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(offset)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(repeat)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(batchSize)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(depth)
      sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      sb.append(revision)
      // Code 125 is the closing brace character that ends the rendered text.
      sb.append(125.toChar())
      return sb.toString()
    }

    /**
     * Value equality over all 35 constructor fields in declaration order; it returns false at the
     * first field that differs and compares revision last.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      } else if (other !is AdSettings) {
        return false
      } else {
        // != on nullable Int and String values uses equals, so two null fields count as equal and
        // a null field never equals a non-null one.
        if (name != other.name) {
          return false
        } else if (maxCount != other.maxCount) {
          return false
        } else if (timeout != other.timeout) {
          return false
        } else if (retryCount != other.retryCount) {
          return false
        } else if (minWidth != other.minWidth) {
          return false
        } else if (maxWidth != other.maxWidth) {
          return false
        } else if (minHeight != other.minHeight) {
          return false
        } else if (maxHeight != other.maxHeight) {
          return false
        } else if (interval != other.interval) {
          return false
        } else if (delay != other.delay) {
          return false
        } else if (limit != other.limit) {
          return false
        } else if (weight != other.weight) {
          return false
        } else if (bidFloor != other.bidFloor) {
          return false
        } else if (bidCeiling != other.bidCeiling) {
          return false
        } else if (template != other.template) {
          return false
        } else if (color != other.color) {
          return false
        } else if (format != other.format) {
          return false
        } else if (cacheTtl != other.cacheTtl) {
          return false
        } else if (sortOrder != other.sortOrder) {
          return false
        } else if (flags != other.flags) {
          return false
        } else if (rawJson != other.rawJson) {
          // Doubles are compared with compareTo rather than ==, so NaN equals NaN and 0.0 differs
          // from -0.0. This matches Double.hashCode, so equal instances hash alike.
          return false
        } else if (ratio.compareTo(other.ratio) != 0) {
          return false
        } else if (scale.compareTo(other.scale) != 0) {
          return false
        } else if (threshold.compareTo(other.threshold) != 0) {
          return false
        } else if (alpha.compareTo(other.alpha) != 0) {
          return false
        } else if (margin.compareTo(other.margin) != 0) {
          return false
        } else if (padding.compareTo(other.padding) != 0) {
          return false
        } else if (ctr.compareTo(other.ctr) != 0) {
          return false
        } else if (floor.compareTo(other.floor) != 0) {
          return false
        } else if (sizeLimit != other.sizeLimit) {
          return false
        } else if (offset != other.offset) {
          return false
        } else if (repeat != other.repeat) {
          return false
        } else if (batchSize != other.batchSize) {
          return false
        } else if (depth != other.depth) {
          return false
        } else {
          return revision == other.revision
        }
      }
    }

    /**
     * Uses the base-31 polynomial over the same fields and order as equals, so equal instances
     * always produce equal hashes. Example: for name "a" (hash 97), result becomes 97 after the
     * first step, then 31*97 plus the maxCount hash after the next.
     */
    override fun hashCode(): Int {
      var result = 0
      // Null nullable fields contribute 0, matching equals, which treats two nulls as equal.
      result = 31 * result + (name?.hashCode() ?: 0)
      result = 31 * result + (maxCount?.hashCode() ?: 0)
      result = 31 * result + (timeout?.hashCode() ?: 0)
      result = 31 * result + (retryCount?.hashCode() ?: 0)
      result = 31 * result + (minWidth?.hashCode() ?: 0)
      result = 31 * result + (maxWidth?.hashCode() ?: 0)
      result = 31 * result + (minHeight?.hashCode() ?: 0)
      result = 31 * result + (maxHeight?.hashCode() ?: 0)
      result = 31 * result + (interval?.hashCode() ?: 0)
      result = 31 * result + (delay?.hashCode() ?: 0)
      result = 31 * result + (limit?.hashCode() ?: 0)
      result = 31 * result + (weight?.hashCode() ?: 0)
      result = 31 * result + (bidFloor?.hashCode() ?: 0)
      result = 31 * result + (bidCeiling?.hashCode() ?: 0)
      result = 31 * result + (template?.hashCode() ?: 0)
      result = 31 * result + (color?.hashCode() ?: 0)
      result = 31 * result + (format?.hashCode() ?: 0)
      // Non-null Int fields are added as their own value, which equals Int.hashCode.
      result = 31 * result + cacheTtl
      result = 31 * result + sortOrder
      result = 31 * result + flags
      result = 31 * result + rawJson.hashCode()
      // Double.hashCode works from the value's bit pattern, which agrees with the compareTo checks
      // in equals, including the NaN and -0.0 cases.
      result = 31 * result + ratio.hashCode()
      result = 31 * result + scale.hashCode()
      result = 31 * result + threshold.hashCode()
      result = 31 * result + alpha.hashCode()
      result = 31 * result + margin.hashCode()
      result = 31 * result + padding.hashCode()
      result = 31 * result + ctr.hashCode()
      result = 31 * result + floor.hashCode()
      result = 31 * result + sizeLimit
      result = 31 * result + offset
      result = 31 * result + repeat
      result = 31 * result + batchSize
      result = 31 * result + depth
      result = 31 * result + revision
      return result
    }
  }
}
