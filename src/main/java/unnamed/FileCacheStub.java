/*
 * A DiskCache that holds nothing: getFile always returns null, and load ignores its key and
 * selector.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.io.File;

public class FileCacheStub implements DiskCache {

    @Override
    public File getFile(Key key) {
        return null;
    }

    @Override
    public void load(Key key, FileSelector selector) {
    }
}
