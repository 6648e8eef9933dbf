package unnamed;

import android.net.Uri;

/**
 * Helpers for URIs into `MediaStore`.
 */
public final class MediaStoreUris {
   /**
    * Returns whether the {@code uri} has a {@code content} scheme for the `MediaStore`.
    */
   public static boolean isMediaStoreUri(Uri uri) {
      return uri != null
            && "content".equals(uri.getScheme())
            && "media".equals(uri.getAuthority());
   }

   /**
    * Returns whether the {@code uri} points to an image in `MediaStore`.
    */
   public static boolean isMediaStoreImage(Uri uri) {
      return isMediaStoreUri(uri)
            && !isVideoPath(uri);
   }

   /**
    * Returns whether {@code width} and {@code height} are suitable for fetching from the `MediaStore` thumbnails.
    */
   public static boolean isValidThumbnailSize(int width, int height) {
      return width != Integer.MIN_VALUE
            && height != Integer.MIN_VALUE
            && width <= 512
            && height <= 384;
   }

   private static boolean isVideoPath(Uri uri) {
      return uri.getPathSegments().contains("video");
   }

   /**
    * Returns whether the {@code uri} points to a video in `MediaStore`.
    */
   public static boolean isMediaStoreVideo(Uri uri) {
      return isMediaStoreUri(uri)
            && isVideoPath(uri);
   }
}
