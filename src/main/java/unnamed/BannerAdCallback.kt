package unnamed

import android.os.Bundle
import android.view.View

/**
 * What an adapter tells the pipeline about a banner: the loaded banner's view, failures, shown,
 * clicked and dismissed. The Bundle carries the ad's extras.
 */
interface BannerAdCallback {
    fun onBannerLoaded(view: View, extras: Bundle)

    fun onLoadFailed(extras: Bundle, error: AdError2)

    fun onShowFailed(extras: Bundle, error: AdError2)

    fun onShown(extras: Bundle)

    fun onClicked(extras: Bundle)

    fun onDismissed(extras: Bundle)

    fun onExpanded(extras: Bundle) {}

    fun onCollapsed(extras: Bundle) {}
}
