package unnamed;

import kotlin.jvm.JvmField;

final class RemovedItem {
    @JvmField
    public final ListNode item;

    public RemovedItem(ListNode item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return "Removed[" + this.item + "]";
    }
}
