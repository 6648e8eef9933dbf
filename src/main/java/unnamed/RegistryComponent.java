/*
 * Base class whose registerComponents does nothing; a subclass can override it to change Glide's
 * Registry.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

public abstract class RegistryComponent {
    public void registerComponents(@NonNull Context context, @NonNull Glide imageLoader, @NonNull Registry registry) {
    }
}
