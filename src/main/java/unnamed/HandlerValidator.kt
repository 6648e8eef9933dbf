package unnamed

import com.ironsource.te
import com.ironsource.ue

object HandlerValidator {
    // Accepts every handler; no validation is performed.
    @JvmStatic
    fun validateHandler(first: te?, handler: ue) {
    }
}
