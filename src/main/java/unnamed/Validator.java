package unnamed;

import android.content.Context;

/** Checks what the analytics core is started with. */
final class Validator {

    private Validator() {
    }

    static void requireContext(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
    }
}
