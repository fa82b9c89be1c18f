// Stand-in for the banner library's image loader (com.youth.banner.loader); only the members this app calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner image. The banner calls it once per image with that image's entry from the list.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
