/*
 * Wraps a ViewGroup as a Sequence, each of whose iterators starts at the first child.
 */
package ui.view.children

import android.view.View
import android.view.ViewGroup

class ViewGroupSequence(@PublishedApi internal val group: ViewGroup): Sequence<View> {
  override fun iterator(): Iterator<View> {
    return group.childIterator()
  }
}
