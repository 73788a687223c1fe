/*
 * Activity extensions that hide or show the status bar on the activity's window through
 * ImmersionBar.
 */
package ui.statusbar

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar

fun Activity.hideStatusBar(){
    ImmersionBar.hideStatusBar(this.window)
}

fun Activity.showStatusBar() {
    ImmersionBar.showStatusBar(this.window)
}
