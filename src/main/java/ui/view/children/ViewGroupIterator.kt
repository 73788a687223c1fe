package ui.view.children

import android.view.View
import android.view.ViewGroup

/**
 * Reads children live by index, so only remove() keeps the index aligned after a removal.
 */
class ViewGroupIterator(@PublishedApi internal val group: ViewGroup): Iterator<View>, MutableIterator<View> {
  private var index = 0

  override fun hasNext(): Boolean {
    return index < group.childCount
  }

  override fun next(): View {
    // getChildAt returns null past the end, which surfaces here as IndexOutOfBoundsException.
    return group.getChildAt(index++) ?: throw IndexOutOfBoundsException()
  }

  // Removes the child last returned by next() and steps back so the following child is not skipped
  override fun remove() {
    group.removeViewAt(--index)
  }
}
