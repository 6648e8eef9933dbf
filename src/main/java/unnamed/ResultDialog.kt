/*
 * Shows a transparent dialog with no title, holding a looping 135 dp animation, and reports how it
 * ended through Callback2. The result is 1 from confirm, 2 with an error from fail, and otherwise
 * whatever mResult holds when dismiss runs. showDialog resets the result to 0, blocks cancelling
 * and starts a three-second timer whose finish lets the user cancel. confirm and fail clear the
 * callback before dismissing, so the dismiss they trigger reports nothing more.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class ResultDialog(context: Context) : Dialog(context) {
    interface Callback2 {
        /**
         * i is 0, 1 or 2 as set by showDialog, confirm and fail; only fail passes an error.
         */
        fun onResult(i: Int, u2ProviderError: AdError3? = null)
    }

    private var mCallback: Callback2? = null
    private var mCountDownTimer: CountDownTimer? = null
    private var cancelable = true
    private var mResult = 0

    companion object {
        fun create(activity: Activity): ResultDialog = ResultDialog(activity)
    }

    fun cancelTimer() {
        mCountDownTimer?.cancel()
        mCountDownTimer = null
    }

    // After the timeout the dialog becomes cancelable by the user
    fun startTimer() {
        cancelTimer()
        // Duration and interval are both 3000 ms, so onTick adds nothing and onFinish runs once,
        // three seconds after start.
        mCountDownTimer = object : CountDownTimer(3000, 3000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                cancelable = false
                setCancelable(true)
                setCanceledOnTouchOutside(true)
                info(StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ))
            }
        }.start()
    }

    /**
     * A dismiss that does not come from confirm or fail, such as a user cancel after the timeout,
     * reports mResult, which is 0 after showDialog.
     */
    override fun dismiss() {
        super.dismiss()
        mCallback?.onResult(mResult, null)
    }

    fun confirm() {
        // A call on a dialog that is not showing returns at once and reports nothing.
        if (!isShowing) return
        cancelTimer()
        mResult = 1
        mCallback?.onResult(mResult)
        mCallback = null
        this.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val content = RelativeLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
        }
        val contentChild = LottieAnimationView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                DisplayUtil.dpToPx(context, 135f),
                DisplayUtil.dpToPx(context, 135f)
            )
            setAnimation(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ))
            loop(true)
            playAnimation()
        }
        content.addView(contentChild)
        setContentView(content)
    }

    override fun onStart() {
        super.onStart()
        // Cancelling is blocked again on each start; only the timer's onFinish lifts the block.
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
    }

    fun setCallback(callback: Callback2) {
        mCallback = callback
    }

    fun fail(err: AdError3) {
        if (!isShowing) return
        cancelTimer()
        mResult = 2
        mCallback?.onResult(mResult, err)
        mCallback = null
        this.dismiss()
    }

    fun showDialog() {
        // Any exception from setup or show is printed and not rethrown.
        try {
            this.setCancelable(false)
            this.setCanceledOnTouchOutside(false)
            mResult = 0
            startTimer()
            show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
