/*
 * Runs a coroutine that owns a message channel. Normal completion closes the channel with default
 * arguments. Cancellation closes it with the cause instead.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

final class ActorCoroutine<E> extends ChannelCoroutineWrapper<E> implements ChannelLike<E> {
   @Override
   public boolean isActive() {
      return super.isActive();
   }

   public ActorCoroutine(CoroutineContext parentContext, MessageChannel<E> body) {
      super(parentContext, body, true, true);
   }

   @Override
   protected void onCompleted(Unit value) {
      SendChannel.SendChannelDefaults.closeWithDefaults(this.getChannel(), null, 1, null);
   }

   @Override
   protected void onCancelled(Throwable cause, boolean handled) {
      // close returns false when the channel was already closed. In that case an unhandled cause
      // goes to the context's uncaught-exception handling so it is not lost.
      if (!this.getChannel().close(cause) && !handled) {
         UncaughtExceptionHandler.handleException(this.getContext(), cause);
      }

   }
}
