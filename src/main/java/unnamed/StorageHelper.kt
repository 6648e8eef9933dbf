/*
 * Reads and writes single values in a SharedPrefs store, each under a key from StringFog.decrypt,
 * and rolls a random chance. The string methods append the apk argument to the key, so each apk
 * value gets its own entry. Loads fall back to 0, 0L or an empty string when nothing is stored.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.Random

object StorageHelper {
    /**
     * Draws a number from 1 to 100 and returns true when it is 5 or less, about a 5% chance. For
     * example, 3 gives true and 6 gives false. The drawn number and the outcome are logged before
     * returning.
     */
    fun rollChance() :Boolean {
        val rand = Random()
        val a = rand.nextInt(100) + 1
        val chance = a <= 5
        Logger2.log(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
            + a
            + "，"
            + if (chance) {
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            } else {
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            }
        )
        return chance
    }

    fun storeInt(prefs: SharedPrefs, num : Int) {
        // 存入int数据
        prefs.putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), num)
    }

    fun storeString(prefs: SharedPrefs, str : String, apk : String) {
        // With apk "x" the entry's key is the decrypted prefix followed by "x", so different apks
        // never overwrite each other.
        prefs.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + apk, str)
    }

    fun storeLong(prefs: SharedPrefs, time: Long) {
        // 存入long数据
        prefs.putLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()), time)
    }

    fun storeNamedString(prefs: SharedPrefs, str: String, apk : String) {
        prefs.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + apk, str)
    }

    fun loadString(prefs: SharedPrefs, apk : String) :String {
        return prefs.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + apk, "")!!
    }

    fun loadLong(prefs: SharedPrefs) :Long {
        return prefs.getLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0L)
    }

    fun storeLongValue(prefs: SharedPrefs, lastTime: Long) {
        prefs.putLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()), lastTime)
    }

    fun loadTimestamp(prefs: SharedPrefs) :Long {
        return prefs.getLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0L)
    }

    fun loadInt(prefs: SharedPrefs) :Int {
        return prefs.getInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0)
    }

    fun loadNamedString(prefs: SharedPrefs, apk : String) :String {
        return prefs.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + apk, "")!!
    }

    fun storeCount(prefs: SharedPrefs, count: Int) {
        // 存入int数据
        prefs.putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), count)
    }

    fun loadCount(prefs: SharedPrefs) :Int {
        return prefs.getInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0)
    }
}
