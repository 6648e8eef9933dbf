package unnamed;

import java.io.InputStream;

/** Something that opens a stream of encoded image bytes. */
public interface ByteSource {
  InputStream openStream();
}
