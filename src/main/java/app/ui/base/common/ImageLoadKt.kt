package app.ui.base.common

import android.content.Context
import android.widget.ImageView

/**
 * Runs an image loader once both the context and the view are there; either being null skips it.
 */
fun <T> loadImageWith(context: Context?, view: ImageView?, load: (Context, ImageView) -> T) {
    if (context != null && view != null) load(context, view)
}

fun <T> loadImageWith(view: ImageView?, context: Context?, load: (ImageView, Context) -> T) {
    if (view != null && context != null) load(view, context)
}
