package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

@Deprecated
public interface LegacyRegistryModule {
  /** Apply configuration options. */
  void applyOptions(@NonNull Context context, @NonNull OptionsBuilder optionsBuilder);

  /** Register components with the given registry. */
  void registerComponents(
      @NonNull Context context, @NonNull ComponentSet context2, @NonNull Registry registry);
}
