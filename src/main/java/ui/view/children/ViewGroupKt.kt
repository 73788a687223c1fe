/*
 * Adds ViewGroup helpers: a child lookup that throws with the index and size on failure, and a
 * Sequence over the group's children.
 */
package ui.view.children

import android.view.View
import android.view.ViewGroup

fun ViewGroup.requireChildAt(index: Int): View {
  return getChildAt(index) ?: throw IndexOutOfBoundsException("Index: $index, Size: $childCount")
}

@PublishedApi
internal fun ViewGroup.childIterator(): Iterator<View> {
  return ViewGroupIterator(this)
}

inline fun ViewGroup.children(): Sequence<View> {
  return ViewGroupSequence(this)
}
