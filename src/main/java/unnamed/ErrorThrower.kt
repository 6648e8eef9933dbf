/*
 * Checks a required condition and, only when it fails, builds the IronSourceError lazily and
 * throws it wrapped in or.
 */
package unnamed

import com.ironsource.lv
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.or

object ErrorThrower {

    @JvmStatic
    fun requireOrThrow(source: lv?, condition: Boolean, lazyError: () -> IronSourceError) {
        if (!condition) {
            val error = lazyError()
            throw or(error)
        }
    }
}
