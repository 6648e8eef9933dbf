package unnamed

import com.ironsource.a0
import com.ironsource.qk
import com.ironsource.xo

/**
 * 瀑布流回调的空实现。
 */
object WaterfallValidator {
    /** 瀑布结果回调，不做任何处理。 */
    @JvmStatic
    fun checkWaterfall(adUnit: xo?, waterfallInstances: List<Any?>, winnerInstance: a0
    ) {
    }

    /**
     * 单个广告实例回调，不做任何处理。
     *
     * @param adUnit The ad unit object.
     * @param instance The ad instance.
     * @param methodName Optional text passed by the caller.
     * @param publisherDataHolder Publisher data for the ad unit.
     */
    @JvmStatic
    fun checkInstance(adUnit: xo?, instance: a0, methodName: String?, publisherDataHolder: qk) {
    }
}
