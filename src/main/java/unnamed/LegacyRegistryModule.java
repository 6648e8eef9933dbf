/*
 * Deprecated callback contract that lets a module change a GlideBuilder's options and register
 * components in a Glide Registry, each method getting a Context.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

@Deprecated
public interface LegacyRegistryModule {
  /** Apply configuration options. */
  void applyOptions(@NonNull Context context, @NonNull GlideBuilder optionsBuilder);

  /** Register components with the given registry. */
  void registerComponents(
      @NonNull Context context, @NonNull Glide context2, @NonNull Registry registry);
}
