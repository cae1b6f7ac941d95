/*
 * Holds two static lists of cached images that any class can reach, with clear() to empty them.
 */
package app.imagecache;

import java.util.ArrayList;
import java.util.List;

public final class ImageStore {
   // Cache storages
   public static List<CachedImage> images = new ArrayList<CachedImage>(10);
   public static List<CachedImage> recentImages = new ArrayList<CachedImage>(10);
   // Clear cache storages
   public static void clear() {
      // Assigns new lists, so code still holding the old list references keeps their contents.
      images = new ArrayList<CachedImage>();
      recentImages = new ArrayList<CachedImage>();     
   }
}
