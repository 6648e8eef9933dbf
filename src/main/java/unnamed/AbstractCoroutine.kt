package unnamed

import kotlin.coroutines.CoroutineContext

/** The coroutine of `launch`: a failure it does not hand to a parent goes to the uncaught-exception handling. */
open class AbstractCoroutine(parentContext: CoroutineContext, active: Boolean) :
    AbstractCoroutine2<Unit>(parentContext, true, active) {

    /** Starts the body of a lazily started coroutine. */
    protected open fun startCoroutineBody() {}

    override fun onStart() = startCoroutineBody()

    override fun handleJobException(exception: Throwable): Boolean {
        UncaughtExceptionHandler.handleException(context, exception)
        return true
    }
}
