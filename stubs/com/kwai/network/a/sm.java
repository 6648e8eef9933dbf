package com.kwai.network.a;

import android.view.ViewGroup;

/** Stand-in for the Kwai ads SDK's obfuscated feed ad view, which draws into a canvas view group. */
public class sm {
    private final ViewGroup canvas;

    public sm(ViewGroup canvas) {
        this.canvas = canvas;
    }

    public ViewGroup getCanvas() {
        return canvas;
    }
}
