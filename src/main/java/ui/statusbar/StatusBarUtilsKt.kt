package ui.statusbar

import android.app.Activity
import d.e.a.l_2

/**
 * Both helpers pass this activity's own window.
 */
fun Activity.hideStatusBar(){
    l_2.a(this.window)
}

fun Activity.showStatusBar() {
    l_2.b(this.window)
}
