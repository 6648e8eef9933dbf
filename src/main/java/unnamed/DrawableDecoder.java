/*
 * Turns an android.resource uri into a resource id, then loads that drawable with the app
 * context's theme and wraps it in a cache resource. The id comes from one of two paths: a type and
 * name looked up in the uri's package, or a number parsed directly. The width, height and options
 * are not used.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.drawable.DrawableResource;
import java.util.List;

/** Loads the drawable that an android.resource://package/type/name (or .../id) uri names. */
public class DrawableDecoder {
  private final Context context;

  public DrawableDecoder(@NonNull Context context) {
    // The application context keeps the decoder from holding an activity; both the resources and
    // the theme come from it.
    this.context = context.getApplicationContext();
  }

  @Nullable
  public Resource<Drawable> decode(@NonNull Uri source, int width, int height,
      @NonNull Options options) {
    // Any other scheme yields null rather than an exception.
    if (!ContentResolver.SCHEME_ANDROID_RESOURCE.equals(source.getScheme())) {
      return null;
    }
    Resources resources = context.getResources();
    List<String> segments = source.getPathSegments();
    int id;
    if (segments.size() == 2) {
      // Two segments are type then name. For example, drawable/icon looks up "icon" of type
      // "drawable" in the authority's package, and gives 0 when there is no such resource.
      id = resources.getIdentifier(segments.get(1), segments.get(0), source.getAuthority());
    } else if (segments.size() == 1) {
      // A single segment must be a decimal id; a non-numeric one throws NumberFormatException.
      id = Integer.parseInt(segments.get(0));
    } else {
      return null;
    }
    if (id == 0) {
      return null;
    }
    Drawable drawable = resources.getDrawable(id, context.getTheme());
    return new DrawableResource<Drawable>(drawable) {
      @NonNull
      @Override
      public Class<Drawable> getResourceClass() {
        return Drawable.class;
      }

      @Override
      public int getSize() {
        // Estimates four bytes per pixel, so 48x48 gives 9216. A drawable with no intrinsic size
        // reports -1: two -1s give 4, and a single -1 gives a negative product that is raised to
        // 1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
      }

      @Override
      public void recycle() {
      }
    };
  }
}
