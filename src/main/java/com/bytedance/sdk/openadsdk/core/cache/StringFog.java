package com.bytedance.sdk.openadsdk.core.cache;

/** The program's second hidden-string helper; the same as {@link okhttp3.internal.connection.StringFog}. */
public final class StringFog {

    private StringFog() {
    }

    public static String decrypt(byte[] data, byte[] key) {
        return okhttp3.internal.connection.StringFog.decrypt(data, key);
    }
}
