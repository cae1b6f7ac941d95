package app.imagecache;

import android.graphics.Bitmap;

import filter.ImageMetadata;

///////////////////////////////////
// Holds a cached bitmap with its metadata
///////////////////////////////////
public class CachedImage {
   /**
    * Metadata starts as an empty object; bitmap stays null until set.
    */
   public Bitmap bitmap = null;
   public ImageMetadata metadata = new ImageMetadata();
}
