/*
 * Static helpers that run a SafeExecutable with an argument. executeSafely calls onExecute, hands
 * any throwable to onThrows and discards whatever onThrows throws in turn. tryExecute delegates to
 * SafeExecution.execute and returns its Boolean. A null executable makes executeSafely do nothing.
 */
package unnamed

import androidx.annotation.CallSuper

import io.bidmachine.util.SafeExecutable

class SafeExecutor<T> {
    companion object {
        @JvmStatic
        @Throws(Throwable::class)
        fun onThrowable(executable: SafeExecutable?, throwable: Throwable) {
        }

        @JvmStatic
        @CallSuper
        fun executeSafely(
            executable: SafeExecutable?,
            type: Any?
        ) {
            try {
                executable?.onExecute(type)
            } catch (throwable: Throwable) {
                try {
                    executable?.onThrows(throwable)
                } catch (ignore: Throwable) {

                }
            }
        }

        @JvmStatic
        fun tryExecute(
            executable: SafeExecutable?,
            type: Any?
        ): Boolean {
            return SafeExecution.execute(executable, type)
        }
    }
}
