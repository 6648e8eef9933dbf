package unnamed;

import android.os.Bundle;

/** Hears an adapter's ad events: each carries the request's extras, failures the adapter error too. */
public interface AdListener2 {
    void onSuccess(Bundle extras);

    void onFailure(Bundle extras, AdError2 error);

    void onShowFailed(Bundle extras, AdError2 error);

    void onShown(Bundle extras);

    void onClicked(Bundle extras);

    void onDismissed(Bundle extras);
}
