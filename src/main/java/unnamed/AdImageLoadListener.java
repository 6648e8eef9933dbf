package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.kwai.network.a.vh;

/**
 * No-op load failure callback for {@link vh}.
 */
public final class AdImageLoadListener {
    public static void onLoadFailed(vh listener, Exception e, @Nullable Drawable drawable) {}
}
