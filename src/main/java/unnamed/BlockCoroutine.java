/*
 * Runs a suspending block as a coroutine whose receiver scope and completion are both this object.
 * The coroutine is built unstarted in the constructor and handed to CoroutineStarter only when
 * startCoroutineBody is called.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

final class BlockCoroutine extends AbstractCoroutine
{
    private final Continuation<Unit> continuation;

    public BlockCoroutine(CoroutineContext context,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> function)
    {
        super(context, false);
        continuation = IntrinsicsKt.createCoroutineUnintercepted(function, this, this);
    }

    @Override
    protected void startCoroutineBody()
    {
        CoroutineStarter.start(continuation, this);
    }
}
