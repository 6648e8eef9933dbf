package com.blankj.utilcode.util;

import android.app.ActivityThread;
import android.app.Application;

/** Stand-in for AndroidUtilCode's obfuscated Utils: hands out the running Application. */
public final class vswK {
    private vswK() {
    }

    public static Application g3918mYX() {
        return ActivityThread.currentApplication();
    }
}
