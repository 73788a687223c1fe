/*
 * Keeps one process-wide stack of activities that callers push and remove themselves. Code can
 * then reach the most recently pushed activity, look one up by its exact class, or finish
 * activities in bulk. Lookups and bulk finishes walk the stack from bottom to top.
 */
package app.ui.common

import android.app.Activity
import java.util.LinkedList
import java.util.Stack

object ActivityStack {
    val instance: ActivityStack get() = this
    val activities = Stack<Activity>()
    fun pushActivity(activity: Activity) {
        activities.add(activity)
    }

    fun getTopActivity(): Activity? {
        // lastElement is the most recently pushed entry, and an empty stack yields null instead of
        // throwing.
        return if (!activities.isEmpty()) activities.lastElement() else null
    }

    fun finishAllActivities() {
        // Each entry is asked to finish, but none is removed here, so entries stay in the stack
        // until removeActivity runs for them.
        for (activity in activities) {
            activity.finish()
        }
    }

    fun <T> findActivity(clazz: Class<T>): Activity? {
        if (!activities.isEmpty()) {
            for (activity in activities) {
                // The class must match exactly, so a subclass of clazz is not found.
                if (activity.javaClass == clazz) {
                    return activity
                }
            }
        }
        return null
    }

    fun <T> finishActivities(clazz: Class<T>) {
        if (activities.isEmpty()) {
            return
        }
        // Matches are gathered in a separate list and removed after the loop, because removing
        // from the stack while iterating it would throw ConcurrentModificationException.
        val list = LinkedList<Activity>()
        for (activity in activities) {
            if (activity.javaClass == clazz) {
                list.add(activity)
                activity.finish()
            }
        }
        activities.removeAll(list)
        list.clear()
    }

    fun removeActivity(activity: Activity) {
        if (!activities.isEmpty()) {
            activities.remove(activity)
        }
    }
}
