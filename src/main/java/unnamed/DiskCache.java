/*
 * Interface for a file-backed cache keyed by a Glide Key, with a FileSelector used by load.
 * getFile may return null for a key, and Builder.build may also return null.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public interface DiskCache {

    interface Builder {
        @Nullable
        DiskCache build();
    }

    interface FileSelector {
        boolean accept(@NonNull File file);
    }

    void load(Key key, FileSelector fileSelector);

    @Nullable
    File getFile(Key key);
}
