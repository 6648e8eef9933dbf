package unnamed;

import kotlin.jvm.JvmField;

/**
 * Forwards segment notifications to the wrapped continuation.
 */
final class ChannelReceiver<E> implements ProgressListener {
   @JvmField
   public final CancelDispatcher<ChannelResult<? extends E>> channel;

   public ChannelReceiver(CancelDispatcher<? super ChannelResult<? extends E>> channel) {
      this.channel = (CancelDispatcher<ChannelResult<? extends E>>) channel;
   }

   @Override
   public void resume(Segment<?> segment, int index) {
      this.channel.registerAt(segment, index);
   }
}
