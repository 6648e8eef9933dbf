/*
 * Collects image header parsers in the order they are added, guarding both calls with the instance
 * lock.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds list of ImageHeaderParser modules.
 *
 */
public final class ImageHeaderParserRegistry {
    private final List<ImageHeaderParser> parsers = new ArrayList<>();

    public synchronized void addParser(@NonNull ImageHeaderParser parser) {
        parsers.add(parser);
    }


    @NonNull
    public synchronized List<ImageHeaderParser> getParsers() {
        // Returns the backing list itself rather than a copy, so later addParser calls show up in
        // it.
        return parsers;
    }

}
