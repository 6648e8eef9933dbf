/*
 * Wraps a File as a Glide SimpleResource, adding no behaviour of its own.
 */
package unnamed;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

public class FileHolder extends SimpleResource<File> {
    public FileHolder(File holder) {
        super(holder);
    }
}
