package unnamed

import android.os.Bundle

/**
 * What a network adapter tells the pipeline about one ad: loaded or failed, shown or failed to
 * show, clicked, dismissed. The Bundle carries the ad's extras.
 */
interface AdListener2 {
    fun onSuccess(extras: Bundle)

    fun onFailure(extras: Bundle, error: AdError2)

    fun onShown(extras: Bundle)

    fun onShowFailed(extras: Bundle, error: AdError2)

    fun onClicked(extras: Bundle)

    fun onDismissed(extras: Bundle)
}
