package unnamed

import android.content.Context
import android.os.Looper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PangleInitTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun sdkStartsOnlyWithAnAppIdInTheServerParameters() {
        val adapter = AdManager2.create(ActivityResolver.getInstance(context))
        val results = ArrayList<Int>()
        val callback = object : InitCallback {
            override fun onInitResult(result: Int) {
                results.add(result)
            }
        }

        // No app id (read under a hidden key, which the empty key stands for): refused at once.
        adapter.initialize(AdUnitParams("slot", "pangle", "x", "p", JSONObject()), context, callback)
        adapter.initialize(AdUnitParams("slot", "pangle", "x", "p", JSONObject().put("", "app-1")), context, callback)
        shadowOf(Looper.getMainLooper()).idle()
        // Once started, a second init answers at once.
        adapter.initialize(AdUnitParams("slot", "pangle", "x", "p", JSONObject()), context, callback)

        assertEquals(listOf(0, 1, 1), results)
    }
}
