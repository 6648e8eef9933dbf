package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.io.IOException;
import java.io.OutputStream;

public final class PooledOutputStream extends OutputStream {
  @NonNull private final OutputStream out;
  private byte[] buffer; private KeyValueStore pool; private int count;

  public PooledOutputStream(@NonNull OutputStream out, @NonNull KeyValueStore pool) {
    this(out, pool, 64 * 1024);
  }

  @VisibleForTesting
  PooledOutputStream(@NonNull OutputStream out, KeyValueStore pool, int bufferSize) {
    this.out = out;
    this.pool = pool;
    this.buffer = pool.peekValue(bufferSize, byte[].class);
  }

  @Override
  public void write(@NonNull byte[] b) throws IOException {
    write(b, 0, b.length);
  }

  @Override
  public void write(@NonNull byte[] b, int off, int len) throws IOException {
    int written = 0;
    do {
      int bytesToWrite = len - written;
      int copyOffset = off + written;
      // Bypass copying to the buffer if the buffer is empty and we have more data than would fit in
      // the buffer.
      if (count == 0 && bytesToWrite >= buffer.length) {
        out.write(b, copyOffset, bytesToWrite);
        return;
      } else {
        int spaceRemaining = buffer.length - count;
        int copyLength = Math.min(bytesToWrite, spaceRemaining);
        System.arraycopy(b, copyOffset, buffer, count, copyLength);
        count += copyLength;
        written += copyLength;
      }
      // The buffer is guaranteed to have space on the first iteration but subsequent iterations
      // (if using all of the data passed in to this method) may not.
      flushIfFull();
      // If we didn't write all of the data on the first pass, write must have used up all of the
      // space in the buffer, so we write the remaining parts of len again starting at the
      // correct index.
    } while (written < len);
  }

  @Override
  public void write(int b) throws IOException {
    buffer[count++] = (byte) b;
    flushIfFull();
  }

  @Override
  public void flush() throws IOException {
    flushBuffer();
    out.flush();
  }

  @Override
  public void close() throws IOException {
    try {
      flush();
    } finally {
      out.close();
    }
    release();
  }

  private void flushIfFull() throws IOException {
    if (count == buffer.length) {
      flushBuffer();
    }
  }

  private void flushBuffer() throws IOException {
    if (count > 0) {
      out.write(buffer, 0, count);
      count = 0;
    }
  }

  private void release() {
    if (buffer != null) {
      pool.put(buffer);
      buffer = null;
    }
  }
}
