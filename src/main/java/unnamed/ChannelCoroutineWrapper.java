/*
 * Wraps a MessageChannel in a coroutine so the channel can be managed as a job. Send, receive,
 * close, poll and iteration calls go straight to the wrapped channel, and their results are
 * returned unchanged. Cancellation is the one place where the two are joined: cancel builds an
 * exception when none is given, and cancelInternal cancels the channel before the coroutine.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.JobCancellationException;

/**
 * Coroutine that forwards all channel operations to a wrapped channel.
 */
public class ChannelCoroutineWrapper<E> extends AbstractCoroutine2<Unit> implements MessageChannel<E> {
   /**
    * The channel every operation forwards to. It is fixed at construction and exposed to
    * subclasses through getChannel.
    */
   private final MessageChannel<E> delegate;

   public ChannelCoroutineWrapper(CoroutineContext parentContext, MessageChannel<E> channel, boolean initParentJob, boolean activeParentJob) {
      super(parentContext, initParentJob, activeParentJob);
      this.delegate = channel;
   }

   @Override
   public void cancelInternal(Throwable cause) {
      // Converts cause to a CancellationException with the default message. The channel is
      // cancelled before the coroutine, so both end with the same exception.
      CancellationException cause2 = JobSupportBase.toCancellationExceptionDefault(this, cause, null, 1, null);
      this.delegate.cancel(cause2);
      cancelCoroutine(cause2);
   }

   @Override
   public final void cancel(CancellationException cause) {
      // Calls made after cancellation do nothing. A null cause is replaced by a
      // JobCancellationException that carries this job's cancellation message.
      if (!isCancelled()) {
         cancelInternal((cause == null) ? new JobCancellationException(JobSupportBase.cancellationExceptionMessage(this), null, this) : cause);
      }
   }

   @Override
   public Object trySend(E element) {
      return this.delegate.trySend(element);
   }

   @Override
   public Object receiveCatching(Continuation<? super ChannelResult<? extends E>> uCont) {
      Object receiveCatching = this.delegate.receiveCatching(uCont);
      // The suspension marker is fetched but not used. The delegate's result, a value or the
      // marker, is passed back as is.
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      return receiveCatching;
   }

   @Override
   public boolean isClosedForSend() {
      return this.delegate.isClosedForSend();
   }

   @Override
   public void invokeOnClose(Function1<? super Throwable, Unit> handler) {
      this.delegate.invokeOnClose(handler);
   }

   @Override
   public SuspendIterator<E> iterator() {
      return this.delegate.iterator();
   }

   @Override
   public Object receive(Continuation<? super E> $completion) {
      return this.delegate.receive($completion);
   }

   @Override
   public boolean close(Throwable cause) {
      return this.delegate.close(cause);
   }

   protected final MessageChannel<E> getChannel() {
      return this.delegate;
   }

   @Override
   public Object send(E e, Continuation<? super Unit> $completion) {
      return this.delegate.send(e, $completion);
   }

   @Override
   public Object poll() {
      return this.delegate.poll();
   }
}
