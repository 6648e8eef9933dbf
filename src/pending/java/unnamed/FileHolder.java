package unnamed;

import java.io.File;

public class FileHolder extends Holder<File> {
    public FileHolder(File holder) {
        super(holder);
    }
}
