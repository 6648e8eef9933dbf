/*
 * Opens other apps and pages for the host app through implicit intents: store listings, the app's
 * settings, web URLs, email composers and launch intents, each started with FLAG_ACTIVITY_NEW_TASK
 * so any Context, not only an activity, can start them. When a caller leaves an address empty, it
 * is read from the JSON that ConfigLoader.getConfig returns, under keys that the object keeps as
 * decrypted constants in its fields. Some openers try a second target, or hand over to openUrl,
 * when the first cannot start; the getters give "" instead of throwing. It also reads device and
 * package facts and turns PrefsStore's entries into a JSON string.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils

import java.util.Locale

import okhttp3.internal.connection.StringFog

import org.json.JSONException
import org.json.JSONObject

object DeviceActions {
    /**
     * Config keys, each decrypted once when the object is first used; the string getters and the
     * url and email methods look them up with optString.
     */
    private val emailKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val storeUrlKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val downloadUrlKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val contactKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val supportKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * targetPackage is what isTargetInstalled checks; marketPrefix goes before the package name in
     * openMarketApp's last step.
     */
    private val targetPackage = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val marketPrefix = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Tries the marketScheme URI first and, only on ActivityNotFoundException, the webPrefix URI.
     * It returns true whenever nothing escapes; a failure of the second start, or any other
     * exception, reaches the caller instead of giving false.
     */
    fun openStoreLink(c: Context, packageName: String): Boolean {
        val marketScheme = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        val webPrefix = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        try {
            val intent = Intent(StringFog.decrypt(byteArrayOf(), byteArrayOf()), Uri.parse(marketScheme + packageName))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            c.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val intent = Intent(StringFog.decrypt(byteArrayOf(), byteArrayOf()), Uri.parse(webPrefix + packageName))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            c.startActivity(intent)
        }
        return true
    }

    /**
     * Each URI is checked with resolveActivity before starting, so no ActivityNotFoundException
     * arises: the first data URI is tried, then a second one on the same intent, and false comes
     * only when neither resolves.
     */
    fun openAppSettings(context: Context): Boolean {
        val intent =
            Intent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        intent.setData(Uri.parse(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context.packageName))
        if (intent.resolveActivity(context.packageManager) != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        }

        // 第一个目标无法解析时换用第二个
        intent.setData(Uri.parse(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context.packageName))
        if (intent.resolveActivity(context.packageManager) != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        }

        return false
    }

    /**
     * A null or empty url is replaced by the config value under storeUrlKey; if that is missing as
     * well, openUrl gets "" and returns false.
     */
    fun openStoreUrl(context: Context, url: String?): Boolean {
        val targetUrl = if (url.isNullOrEmpty()) {
            val json = ConfigLoader.getConfig(context)
            json.optString(storeUrlKey, "")
        } else {
            url
        }
        return openUrl(context, targetUrl)
    }

    /**
     * Every PrefsStore key becomes a member of the object: values that pass the two PrefsStore
     * checks, tried in that order, become JSON booleans, and the rest stay strings. A
     * JSONException ends the loop early, and the members added so far are still returned; null
     * keys give "{}".
     */
    fun buildStatusJson(): String {
        val map1 = PrefsStore.getInstance()
        val keys = map1.keys()
        val jsonObject = JSONObject()
        try {
            if (keys != null) {
                for (key in keys) {
                    val value = map1.getValue(key)
                    if (PrefsStore.parseBoolean(value)) {
                        jsonObject.put(key, true)
                    } else if (PrefsStore.isTrueIgnoreCase(value)) {
                        jsonObject.put(key, false)
                    } else {
                        jsonObject.put(key, value)
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val jsonString = jsonObject.toString()
        return jsonString
    }

    /**
     * Works like openStoreUrl, with downloadUrlKey as the config fallback.
     */
    fun openDownloadUrl(context: Context, url: String?): Boolean {
        val targetUrl = if (url.isNullOrEmpty()) {
            val json = ConfigLoader.getConfig(context)
            json.optString(downloadUrlKey, "")
        } else {
            url
        }
        return openUrl(context, targetUrl)
    }

    /**
     * Starts the intent only when an activity resolves for it. When none does, or when anything
     * throws (the exception is logged), the result is that of openUrl with marketPrefix plus the
     * package name.
     */
    fun openMarketApp(context: Context): Boolean {
        try {
            val intent = Intent(StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                Uri.parse(StringFog.decrypt(byteArrayOf(), byteArrayOf())+ context.packageName))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
                return true
            }
        } catch (e: Exception) {
            Logger2.log(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf())+e)
        }

        return openUrl(context, marketPrefix + context.packageName)
    }

    /**
     * Sends to email, or to the config address under emailKey when email is empty. It returns
     * false if the application label can't be read, and also when no activity accepts the intent.
     */
    fun sendFeedbackEmail(context: Context, email: String): Boolean {
        val packageName = context.packageName
        val toEmail = if (TextUtils.isEmpty(email)) {
            val json = ConfigLoader.getConfig(context)
            json?.optString(emailKey, "")
        } else {
            email
        }

        var appVersion: Int
        var appLabel: String
        var storeName: String

        appVersion = AppInfoHelper.getVersionCode(context, packageName)
        storeName = AppInfoHelper.getVersionName(context, packageName)
        try {
            val pm = context.packageManager
            val appInfo = pm.getApplicationInfo(packageName, 0)
            appLabel = pm.getApplicationLabel(appInfo).toString()

        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        // Days counted by UsageCounter up to the current time; they go into the body.
        val defaultUseDays = UsageCounter.getDays(context, System.currentTimeMillis())
        val os = Build.VERSION.RELEASE
        val model = Build.MODEL
        // Example: label Notes and version name 1.2 give a subject ending in "Notes_1.2]", after
        // the decrypted prefix.
        val subject = StringFog.decrypt(byteArrayOf(), byteArrayOf()) + appLabel + "_" + storeName + "]"
        // The body lists label, version name with code in parentheses, days of use, then model_OS
        // release; trimIndent then drops blank first and last lines and the shared indent.
        val body = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), appLabel)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(storeName).append('(').append(appVersion)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(defaultUseDays)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(model).append('_').append(os)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .toString().trimIndent()
        val emailIntent = Intent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        emailIntent.setType(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        // The address goes in as a one-element array; a null config result leaves that one element
        // null.
        emailIntent.putExtra(StringFog.decrypt(byteArrayOf(), byteArrayOf()), arrayOf<String?>(toEmail))
        emailIntent.putExtra(StringFog.decrypt(byteArrayOf(), byteArrayOf()), subject)
        emailIntent.putExtra(StringFog.decrypt(byteArrayOf(), byteArrayOf()), body)

        // Any Throwable from startActivity, including no matching activity, is printed and yields
        // false.
        try {
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(emailIntent)
            return true
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
        return false
    }

    /**
     * Null or empty url gives false before anything is parsed. Otherwise the parsed URI is started
     * under the decrypted action; any exception, such as no activity for the URI, is logged
     * together with the url and gives false.
     */
    fun openUrl(context: Context, url: String?): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false // URL为空时提前返回
        }
        try {
            val uri = Uri.parse(url)
            val intent = Intent()
            intent.setAction(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            intent.setData(uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true // 执行到这里说明启动成功
        } catch (e: Exception) {
            Logger2.log(EncodedStrings.encodedText01,
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), url)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(e).toString())
            return false
        }
    }

    /**
     * Returns SdkFlags.currentLanguage(), or "" if that call throws.
     */
    fun getDeviceInfo(): String {
        val countryCode: String = try {
            SdkFlags.currentLanguage()
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
        return countryCode
    }

    /**
     * Reads the label resource id; a label kept only as text has labelRes 0, so getString throws
     * Resources.NotFoundException, which is caught and gives "".
     */
    fun getAppLabel(context: Context): String {
        try {
            val pm = context.packageManager
            val info = pm.getPackageInfo(context.packageName, 0)
            val labelRes = info.applicationInfo!!.labelRes
            return context.resources.getString(labelRes)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Same intent as sendFeedbackEmail but with empty subject and body and no package lookups, so
     * false comes only when startActivity throws.
     */
    fun sendEmail(context: Context, email: String): Boolean {
        val toEmail = if (TextUtils.isEmpty(email)) {
            val json = ConfigLoader.getConfig(context)
            json?.optString(emailKey, "")
        } else {
            email
        }
        val subject = ""
        val body = ""

        val emailIntent = Intent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        emailIntent.setType(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        emailIntent.putExtra(StringFog.decrypt(byteArrayOf(), byteArrayOf()), arrayOf<String?>(toEmail))
        emailIntent.putExtra(StringFog.decrypt(byteArrayOf(), byteArrayOf()), subject)
        emailIntent.putExtra(StringFog.decrypt(byteArrayOf(), byteArrayOf()), body)

        try {
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(emailIntent)
            return true
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
        return false
    }

    /**
     * The config value under supportKey; "" when it is absent. getEmailAddress and getStoreUrl
     * read contactKey and storeUrlKey the same way.
     */
    fun getSupportUrl(context: Context?): String {
        val json = ConfigLoader.getConfig(context)
        return json.optString(supportKey, "")
    }

    /**
     * From API 24 the first locale of the resources' configuration, before that the JVM default.
     * LocaleList.get returns null on an empty list, so the !! throws, which is caught and gives
     * "".
     */
    fun getCountry(context: Context): String {
        try {
            val resources = context.resources
            val currentLocale: Locale? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                resources.configuration.locales.get(0)
            } else {
                Locale.getDefault()
            }
            return currentLocale!!.country

        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * A null packageName, or a package without a launcher activity, fails a !! check; that
     * NullPointerException, like any start failure, is logged and gives false.
     */
    fun launchApp(context: Context, packageName: String?): Boolean {
        try {
            val packageManager = context.packageManager
            val intent = packageManager.getLaunchIntentForPackage(packageName!!)
            intent!!.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
            Logger2.log(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf())+e)
            return false
        }
    }


    fun isTargetInstalled(context: Context): Boolean {
        return isPackageInstalled(context, targetPackage)
    }

    fun getEmailAddress(context: Context?): String {
        val json = ConfigLoader.getConfig(context)
        return json.optString(contactKey, "")
    }


    /**
     * getPackageInfo throws NameNotFoundException for a package that is missing or not visible to
     * this app, which gives false.
     */
    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun getStoreUrl(context: Context?): String {
        val json = ConfigLoader.getConfig(context)
        return json.optString(storeUrlKey, "")
    }

}
