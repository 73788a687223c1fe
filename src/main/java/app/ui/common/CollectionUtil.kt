/*
 * Null-tolerant size and emptiness checks, where a null collection counts as empty with size 0.
 */
package app.ui.common

object CollectionUtil {
fun sizeOf(collection: Collection<*>?): Int {
    return if (isEmpty(collection)) 0 else collection!!.size
}

fun isEmpty(collection: Collection<*>?): Boolean {
    return collection == null || collection.isEmpty()
}
}
