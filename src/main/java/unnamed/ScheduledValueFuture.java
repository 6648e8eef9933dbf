package unnamed;

import java.util.concurrent.ScheduledFuture;

/**
 * A {@link ScheduledFuture} that is also a {@link ListenableFuture}.
 */
public interface ScheduledValueFuture<V> extends ScheduledFuture<V>, ListenableFuture<V> {
}
