package unnamed

import android.app.Application
import android.content.Context
import android.net.Uri
import android.util.Base64
import engine.EngineActivity
import java.io.File
import java.io.IOException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class OtherJobsTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun appHelperActionsStartTheIntentsTheyBuild() {
        val shadow = shadowOf(context)

        assertTrue(DeviceActions.openUrl(context, "https://example.test/page"))
        assertEquals(Uri.parse("https://example.test/page"), shadow.nextStartedActivity.data)

        // the game's own package: the package manager gives its launcher, the engine's Activity
        assertTrue(DeviceActions.launchApp(context, context.packageName))
        assertEquals(EngineActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        assertTrue(DeviceActions.isPackageInstalled(context, context.packageName))
    }

    @Test
    fun appHelperActionsStartNothingWithoutATarget() {
        val shadow = shadowOf(context)

        assertFalse(DeviceActions.openUrl(context, ""))
        assertFalse(DeviceActions.launchApp(context, "not.installed.app"))
        assertFalse(DeviceActions.isPackageInstalled(context, "not.installed.app"))
        // the settings screen's action is hidden (empty): nothing resolves it
        assertFalse(DeviceActions.openAppSettings(context))
        assertNull(shadow.nextStartedActivity)
    }

    @Test
    fun engineAsksTheUtilityPluginThatTheStartRegistered() {
        assertThrows(StringIndexOutOfBoundsException::class.java) { AppInitializer.init(context) }

        // JsBridgeHandler is asked: with no engine Activity and no settings context it has no context
        assertThrows(NullPointerException::class.java) { JsBridge.getString("config", 0, "") }

        // once the engine's Activity is there, it is asked again, and its command names are hidden:
        // it answers nothing, so the bridge gives its defaults
        val engine = Robolectric.buildActivity(EngineActivity::class.java).setup()
        assertEquals("", JsBridge.getString("config", 0, ""))
        assertEquals(-1, JsBridge.getInt("status", 0, ""))
        assertFalse(JsBridge.jump("store", "", 0))

        // the engine's Activity is destroyed and opened again: the bridge hands out the new one
        engine.pause().stop().destroy()
        val relaunched = Robolectric.buildActivity(EngineActivity::class.java).setup().get()
        assertSame(relaunched, JsBridge.getCurrentActivity())
    }

    @Test
    fun crashesGoToCrashlyticsOrWithTheLogOnToAReportFile() {
        val reporter = CrashReporter.getInstance()
        reporter.install(context)
        assertSame(reporter, Thread.getDefaultUncaughtExceptionHandler())

        reporter.recordException(IllegalStateException("boom"))
        assertEquals("boom", ShadowLog.getLogsForTag("Crashlytics").single().throwable.message)

        Logger2.setEnabled(true)
        reporter.recordException(IllegalStateException("boom"))
        assertEquals(1, ShadowLog.getLogsForTag("Crashlytics").size)
        // the report folder's name is hidden (empty): the report lies in the external cache folder
        val reports = File(context.externalCacheDir, CrashReporter.reportDirName).listFiles()!!.filter { it.isFile }
        assertEquals(1, reports.size)
    }

    @Test
    fun diagnosticsReportStopsAtTheBundledConfig() {
        // ConfigLoader reads the bundled config with a hidden charset name: there is no config to report from
        assertThrows(NullPointerException::class.java) { DeviceReportBuilder.collectReport(context) }
    }

    @Test
    fun attributionCountsCannotStartWhileTheKeyPrefixIsHidden() {
        // AdjustEventTracker builds its key prefix from a StringTable value, whose key seed is hidden
        val error = assertThrows(ExceptionInInitializerError::class.java) { AdjustEventTracker.countEvent("level") }
        assertTrue(error.cause is StringIndexOutOfBoundsException)
    }

    @Test
    fun errorEventsStopAtTheAnalyticsRequestBeforeAttribution() {
        // the analytics core's start fails on its hidden permission, and its events can't be made
        assertThrows(RuntimeException::class.java) { AdManager.initWithContext(context) }
        assertThrows(ExceptionInInitializerError::class.java) { ErrorReporter2().reportEvent(RevenueEvent()) }
    }

    @Test
    fun queryStringsAreNotSplitWhileTheirSeparatorIsHidden() {
        val decoded = mutableListOf<String>()
        val parser = QueryStringParser { decoded.add(it); it }

        // an empty separator is found at 0, before any cipher part: the result is empty
        val result = parser.parse("cipher?name=value")
        assertEquals("", result.text)
        assertTrue(result.params.isEmpty())
        assertNull(result.error)
        assertTrue(decoded.isEmpty())
    }

    @Test
    fun aStringEncryptedWithAesGcmDecryptsOnlyWithItsKey() {
        val keys = KeyGenerator.getInstance("AES").apply { init(256) }
        val key = keys.generateKey()
        val sealed = StringEncryptor.encryptToBase64(key, "level 3 cleared")
        val nonce = Base64.decode(sealed.first, Base64.DEFAULT)

        val cipher = AesGcmCipher.createCipher(Cipher.DECRYPT_MODE, nonce, key)
        assertEquals("level 3 cleared", AesGcmCipher.decryptBase64(cipher, sealed.second))

        val wrong = AesGcmCipher.createCipher(Cipher.DECRYPT_MODE, nonce, keys.generateKey())
        assertThrows(IOException::class.java) { AesGcmCipher.decryptBase64(wrong, sealed.second) }
    }

    @Test
    fun engineAnalyticsCommandsMatchNoneWhileTheirNamesAreHidden() {
        val handler = MessageBridgeHandler()
        JsBridge.registerPlugin(handler)

        // the engine's "report" command is asked of the plugin; its own command names are hidden
        JsBridge.set("report", 0, false, """{"name":"level_up"}""", null)

        // an empty (hidden) name is the crash command's, which the plugin checks first: it throws
        assertThrows(RuntimeException::class.java) { handler.set("", 0, false, "{}", null) }
    }

    @Test
    fun theHttpClientStopsAtItsUserAgentFromTheBundledConfig() {
        runCatching { ActivityResolver.getInstance(context).initializer().init(context, "app-key") }

        // its user agent is DeviceIdentity's, which reads the bundled config, which can't be read
        val error = assertThrows(NullPointerException::class.java) { NetworkClient.instance }
        assertTrue(error.stackTrace.any { it.className == DeviceIdentity::class.java.name })
    }
}
