package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Fetches data for resources.
 *
 * @param <T> The type of data that will be obtained.
 */
public interface DataFetcher<T> {
  /**
   * Performs the work required to fetch data.
   *
   * @return The obtained data.
   */
  @NonNull T load() throws IOException;

  /**
   * Cleans up or recycles any resources used to obtain the data.
   */
  void cleanup();

  interface Factory<T> {
    /**
     * Returns a new {@code DataFetcher} for the given {@code data}.
     *
     * @param data The data.
     * @return A non-null {@link DataFetcher}.
     */
    @NonNull DataFetcher<T> build(@NonNull T data);

    /** Returns the data class that the produced {@link DataFetcher}s will handle. */
    @NonNull Class<T> getDataClass();
  }
}
