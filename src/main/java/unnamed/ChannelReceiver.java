/*
 * Adapts a cancellable continuation to ProgressListener. Each segment notification registers the
 * waiting continuation at that segment and index.
 */
package unnamed;

import kotlin.jvm.JvmField;

/**
 * Forwards segment notifications to the wrapped continuation.
 */
final class ChannelReceiver<E> implements ProgressListener {
   @JvmField
   public final CancellableContinuationImpl<ChannelResult<? extends E>> channel;

   public ChannelReceiver(CancellableContinuationImpl<? super ChannelResult<? extends E>> channel) {
      // The cast narrows the wildcard so the field is typed as a continuation of ChannelResult.
      this.channel = (CancellableContinuationImpl<ChannelResult<? extends E>>) channel;
   }

   @Override
   public void onProgress(Segment<?> segment, int index) {
      this.channel.registerAt(segment, index);
   }
}
