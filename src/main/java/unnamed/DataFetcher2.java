package unnamed;

import com.bumptech.glide.Priority;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface DataFetcher2<T> {
  /** A callback that receives the result of a load. */
  interface DataCallback<T> {
    /**
     * Called with the loaded data.
     */
    void onDataReady(@Nullable T data);

    /**
     * Called when the load fails.
     *
     * @param e a non-null {@link Exception} indicating why the load failed.
     */
    void onLoadFailed(@NonNull Exception e);
  }

  /**
   * Starts loading the data.
   *
   * @param priority The priority with which the request should be completed.
   * @param callback The callback to use when the request is complete.
   */
  void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback);

  /** Cleans up any resources used by this data fetcher. */
  void cleanup();

  /** Cancels the load. */
  void cancel();

  /**
   * Returns the class of the data that will be loaded.
   */
  @NonNull
  Class<T> getDataClass();

  /**
   * Returns a {@link DataSource2} representing the source the data was loaded from.
   */
  @NonNull
  DataSource2 getDataSource();
}
