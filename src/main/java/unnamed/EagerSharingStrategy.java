/*
 * Sharing policy that ignores the subscription count and always emits a single START command, so
 * sharing begins at once.
 */
package unnamed;

import kotlinx.coroutines.flow.SharingCommand;

final class EagerSharingStrategy implements OverflowPolicy {
    public EagerSharingStrategy() {
    }

    @Override
    public SuspendFlow<SharingCommand> command(ValueHolder<Integer> subscriptionCount) {
        return FlowOperatorsKt.flowOfValue(SharingCommand.START);
    }

    @Override
    public String toString() {
        return "SharingStarted.Eagerly";
    }
}
