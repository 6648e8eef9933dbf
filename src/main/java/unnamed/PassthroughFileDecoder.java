/*
 * Decoder that accepts every File and returns it unchanged, wrapped in a FileHolder as a Glide
 * Resource, ignoring width, height and options.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;

import java.io.File;

public class PassthroughFileDecoder implements ResourceDecoder<File, File> {
    @Override
    public boolean handles(@NonNull File file, @NonNull Options options) {
        return true;
    }

    @Override
    public Resource<File> decode(@NonNull File file, int width, int height, @NonNull Options options) {
        return new FileHolder(file);
    }
}
