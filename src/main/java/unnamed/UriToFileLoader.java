/*
 * Glide loader that turns a MediaStore URI into a File by reading the URI's _data column. Factory
 * builds loaders for a context. buildLoadData keys each load on the URI and wraps a
 * MediaStoreFileFetcher. That fetcher's loadData queries the content resolver on the calling
 * thread and reports either a File or a FileNotFoundException to the callback.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.signature.ObjectKey;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;

public final class UriToFileLoader implements ModelLoader<Uri, File> {
   private final Context context;

   public UriToFileLoader(Context context) {
      this.context = context;
   }

   @Override
   public boolean handles(@NonNull Uri uri) {
      // Accepts only URIs that MediaStoreUris.isMediaStoreUri approves.
      return MediaStoreUris.isMediaStoreUri(uri);
   }

   @Override
   public LoadData<File> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
      // Width, height and options are unused, and the URI alone forms the key.
      return new ModelLoader.LoadData<>(new ObjectKey(uri),new MediaStoreFileFetcher(this.context,uri));
   }

   public static final class Factory implements ModelLoaderFactory<Uri, File> {
      private final Context context;

      public Factory(Context context) {
         this.context = context;
      }

      @Override
      @NonNull
      public ModelLoader<Uri, File> build(ModelLoaderRegistry modelLoaderRegistry) {
         return  new UriToFileLoader(this.context);
      }
   }

   private static class MediaStoreFileFetcher implements DataFetcher2<File> {
      /**
       * Only the _data column, read below as a file path, is requested.
       */
      private static final String[] projection = new String[]{"_data"};
      private final Context context;
      private final Uri uri;

      MediaStoreFileFetcher(Context context, Uri uri) {
         this.context = context;
         this.uri = uri;
      }

      @Override
      public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super File> dataCallback) {
         Cursor cursor = this.context.getContentResolver().query(this.uri,projection, (String)null, (String[])null, (String)null);
         String str = null;

         try {
                 // Only the first row is read; a null cursor or an empty result leaves str null.
                 if(cursor != null  &&  cursor.moveToFirst()) {
                     // getColumnIndexOrThrow throws IllegalArgumentException if the column is
                     // missing, and the finally block still closes the cursor.
                     str = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                 }
         } finally {
                 if(cursor != null) {
                     cursor.close();
                 }

         }

         // Null and empty paths both fail; a non-empty path becomes a File without any check that
         // the file exists.
         if(TextUtils.isEmpty(str)) {
                 dataCallback.onLoadFailed(new FileNotFoundException(new StringBuilder("Failed to find file path for: ").append(this.uri).toString()));
         } else {
                 dataCallback.onDataReady(new File(str));
         }

      }

      @Override
      public void cleanup() {
      }

      @Override
      public void cancel() {
      }

      @Override
      @NonNull
      public Class<File> getDataClass() {
              return File.class;
      }

      @Override
      @NonNull
      public DataSource2 getDataSource() {
              return DataSource2.LOCAL;
      }
   }
}
