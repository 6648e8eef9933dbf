package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;

/** Builds the context of a new coroutine and finds the undispatched coroutine that resumes a continuation. */
public final class ContextUpdater {
    public static CoroutineContext updatedContext(CoroutineScope scope, CoroutineContext context) {
        return CoroutineContextKt.newCoroutineContext(scope, context);
    }

    public static CoroutineContext mergedContext(CoroutineContext context, CoroutineContext addedContext) {
        return CoroutineContextKt.newCoroutineContext(context, addedContext);
    }

    /**
     * The undispatched coroutine among the continuation's callers, told to restore {@code oldValue}
     * itself; null when the context carries no undispatched marker or a dispatch lies in between.
     */
    public static ScopeCoroutineContext<?> updateScope(Continuation<?> continuation, CoroutineContext context, Object oldValue) {
        if (!(continuation instanceof CoroutineStackFrame) || context.get(DefaultDispatcher.INSTANCE) == null) {
            return null;
        }
        CoroutineStackFrame frame = (CoroutineStackFrame) continuation;
        while (!(frame instanceof BlockingCoroutine)) {
            frame = frame.getCallerFrame();
            if (frame == null) {
                return null;
            }
            if (frame instanceof ScopeCoroutineContext) {
                ScopeCoroutineContext<?> completion = (ScopeCoroutineContext<?>) frame;
                completion.saveThreadContext(context, oldValue);
                return completion;
            }
        }
        return null;
    }
}
