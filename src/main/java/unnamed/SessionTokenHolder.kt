/*
 * Builds a per-install token once, at construction: a suffix is read from PrefsCache, or on first
 * run picked at random from StringKeys.pendingList and saved, then appended to
 * ConfigLoader.getId(context). getFullToken prepends one of two prefixes chosen by fallbackMode,
 * which enableFallback turns on for the rest of the object's life.
 */
package unnamed

import android.content.Context
import java.util.Random
import okhttp3.internal.connection.StringFog

internal class SessionTokenHolder(context: Context) {

    private var storage = PrefsCache.getDefaultInstance(context)

    /**
     * Unique token for this install
     */
    private val token: String

    /**
     * Switches getPrefix to the alternative prefix
     */
    private var fallbackMode: Boolean = false


    init {
        val key = StringFog.decrypt(
            "",
            ""
        )
        val savedTokenPostfix =
            storage.getString(
                key,
                ""
            )


        // An empty saved value means first run; with a pendingList of 4 entries, nextInt(4) yields
        // 0 to 3 and that entry becomes the suffix. An empty pendingList makes nextInt throw.
        val tokenPostfix = if (savedTokenPostfix.isEmpty()) {
            val random = Random()
            random.nextInt(StringKeys.pendingList.size).let { randomNum ->
                StringKeys.pendingList[randomNum].also { randomString ->
                    Logger2.info(
                        AdManager.tag,
                        StringFog.decrypt(
                            "",
                            ""
                        ) + randomNum + StringFog.decrypt(
                            "",
                            ""
                        ) + randomString
                    )

                    // also returns the chosen entry unchanged, so after this write it becomes the
                    // result of the let and thus tokenPostfix.
                    storage.putString(
                        StringFog.decrypt(
                            "",
                            ""
                        ),
                        randomString
                    )
                }
            }
        } else {
            Logger2.info(
                AdManager.tag,
                StringFog.decrypt(
                    "",
                    ""
                ) + savedTokenPostfix
            )
            savedTokenPostfix
        }


        // The token is fixed here; later calls can change only the prefix.
        token = "${ConfigLoader.getId(context)}$tokenPostfix"
    }


    fun getPrefix(): String {
        return if (!fallbackMode) {
            StringFog.decrypt(
                "",
                ""
            )
        } else {
            StringFog.decrypt(
                "",
                ""
            )
        }
    }

    /**
     * One-way: nothing in this class sets fallbackMode back to false.
     */
    fun enableFallback() {
        fallbackMode = true
    }

    /**
     * The prefix is recomputed on each call, so calls after enableFallback get the alternative
     * prefix.
     */
    fun getFullToken() = getPrefix() + token
}
