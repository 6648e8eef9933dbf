/*
 * Exposes an optional text label, which implementations may return as null.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface Labeled {
    @Nullable
    String getLabel();
}
