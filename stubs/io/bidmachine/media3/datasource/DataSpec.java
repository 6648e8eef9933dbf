package io.bidmachine.media3.datasource;

import android.net.Uri;

import androidx.annotation.Nullable;

/** Stand-in for BidMachine's copy of media3's DataSpec: the uri to read and its optional cache key. */
public final class DataSpec {
    public final Uri uri;
    @Nullable public final String key;

    public DataSpec(Uri uri, @Nullable String key) {
        this.uri = uri;
        this.key = key;
    }
}
