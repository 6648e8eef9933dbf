package io.bidmachine.rendering.utils;

import android.view.View;

import io.bidmachine.util.Executable;

/** Stand-in for BidMachine rendering's UI helpers: runs an executable on its argument; the view step does nothing here. */
public final class UiUtils {
    private UiUtils() {
    }

    public static void c3s2Bzu1(Executable executable, Object argument) {
        executable.execute(argument);
    }

    public static void ye9(View view) {
    }
}
