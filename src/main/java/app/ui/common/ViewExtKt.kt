/*
 * Extensions for View, TextView and BaseViewHolder, plus helpers that run a block only when every
 * input is present. For visibility, null counts as false, so hidden views become GONE and free
 * their layout space.
 */
package app.ui.common

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.xclib.photo.PhotoLoader

fun View.setVisibleBoolean(b: Boolean?) {
    visibility = if (b == true) View.VISIBLE else View.GONE
}

fun View.setVisibleBoolean(b: Boolean?, block: (Boolean) -> Unit) {
    // The block receives the same flag that decides visibility and runs before visibility changes,
    // so a null argument calls block(false).
    visibility = if (b == true) {
        block(true)
        View.VISIBLE
    } else {
        block(false)
        View.GONE
    }
}

fun <T1, T2, R> combine(o1: T1?, o2: T2?, block: (T1, T2) -> R): R? {
    // If either value is null, the block is skipped and null is returned; a non-null result still
    // depends on what the block returns.
    return if (o1 == null || o2 == null) null else block(o1, o2)
}

fun TextView.getValue(isTrim:Boolean = true):String{
    var value = this.text.toString()
    // Trimming is on by default and removes leading and trailing whitespace.
    if(isTrim)value=value.trim()
   return value
}

fun BaseViewHolder.setEmptyText(@IdRes id: Int, text: CharSequence?): BaseViewHolder {
    val view = getView<TextView>(id)
    // Text is set only when the view is found, and the holder is returned either way so calls can
    // be chained.
    if (view != null) {
        view.text = text
    }
    return this
}

fun BaseViewHolder.setImageUrl(@IdRes viewId: Int, url: String?, ctx: Context, isCircle: Boolean = false, @DrawableRes placeholder: Int = 0) {
    val view = getView<ImageView>(viewId)
    PhotoLoader.load(ctx, view, url, isCircle, placeholder)
}

/**
 * block runs only with a name and an id number that are both filled in.
 */
fun checkNameAndId(name: String?, id: String?, block: (String, String) -> Unit) {
    // Blank, whitespace-only values also count as missing, and the null checks let the block
    // receive non-null Strings.
    if (!name.isNullOrBlank() && !id.isNullOrBlank()) block(name, id)
}
