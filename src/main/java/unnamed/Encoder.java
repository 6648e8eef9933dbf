package unnamed;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Writes a piece of data into a file of the image loader's disk cache, with the request's options;
 * true when the file was written. StreamEncoder and ResourceEncoder implement it.
 */
public interface Encoder<T> {
    boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
