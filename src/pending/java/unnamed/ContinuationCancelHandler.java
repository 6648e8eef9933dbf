/*
 * A CancelNode that, when invoked with a cause, tells its CancelDispatcher that the parent was
 * cancelled. The cause passed on comes from the dispatcher, not from the invocation.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.JvmField;

public final class ContinuationCancelHandler extends CancelNode {
  @JvmField
  public final CancelDispatcher<?> continuation;

  public ContinuationCancelHandler(CancelDispatcher<?> continuation) {
    this.continuation = continuation;
  }

  @Override
  public Object invoke(Object cause) {
    this.onCancel((Throwable) cause);
    return Unit.INSTANCE;
  }

  @Override
  public void onCancel(Throwable cause) {
    CancelDispatcher<?> continuation = this.continuation;
    // The incoming cause is ignored; the dispatcher works out the cause from this node's job.
    continuation.onParentCancelled(continuation.getCancellationCause(this.getJob()));
  }
}
