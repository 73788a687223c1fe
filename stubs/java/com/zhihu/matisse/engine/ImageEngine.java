// Stand-in for Matisse (com.zhihu.matisse), written from this app's calls. The picker screen is the
// system's own: forResult starts ACTION_GET_CONTENT and obtainResult / obtainPathResult read its answer.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/** Loads pictures into the picker's views; the system picker draws its own, so nothing calls it here. */
public interface ImageEngine {
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
}
