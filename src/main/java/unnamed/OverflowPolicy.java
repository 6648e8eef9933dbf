package unnamed;

import kotlinx.coroutines.flow.SharingCommand;

/** When a shared flow's upstream runs: commands derived from its number of subscribers. */
public interface OverflowPolicy {
    SuspendFlow<SharingCommand> command(ValueHolder<Integer> subscriptionCount);
}
