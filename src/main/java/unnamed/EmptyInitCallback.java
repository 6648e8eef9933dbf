/*
 * Kwai init callback that ignores both outcomes; neither failure nor success does anything.
 */
package unnamed;

import com.kwai.network.sdk.api.KwaiInitCallback;

public class EmptyInitCallback implements KwaiInitCallback {
    @Override
    public void onFail(int code, String errorMsg) {
    }

    @Override
    public void onSuccess() {
    }
}
