/*
 * Callback told about an updated list of BannerListener2 entries, optionally with a message.
 */
package unnamed;

import java.util.List;

public interface ListChangeListener {
    void onListChanged(List<BannerListener2> list);

    void onListChangedWithMessage(List<BannerListener2> list, String message);
}
