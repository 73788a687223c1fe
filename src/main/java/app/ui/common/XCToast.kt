/*
 * Shows centered toasts and suppresses repeats. The last message and its time are kept in
 * companion fields shared by every call.
 */
package app.ui.common

import android.content.Context
import android.view.Gravity
import android.widget.Toast

class XCToast {
    companion object {

        /**
         * Set and cleared within a single show call, so a call arriving while another is running
         * returns without showing anything.
         */
        private var showing = false

        private var lastMessage: String? = ""
        private var lastTime: Long = System.currentTimeMillis()
        private var DELAY_MS = 2000
        private val DURATION_MS = 3500

        /**
         * The duration argument is passed straight to Toast.makeText, where 0 is
         * Toast.LENGTH_SHORT.
         */
        fun show(context: Context?, resId: Int, duration: Int = 0) {
            show(context,context?.getString(resId),duration)
        }

        fun show(context: Context?, message: String?, duration: Int = 0) {
            if (context == null) return
            if(showing) return
            showing = true
            if (lastMessage == message) {
                // The same message is shown again only after more than DELAY_MS (2000 ms), e.g. a
                // repeat after 1500 ms is dropped but one after 2500 ms is shown.
                if (System.currentTimeMillis() - lastTime > DELAY_MS) {
                    val toast = Toast.makeText(context, message, duration)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                    lastMessage = message
                    lastTime = System.currentTimeMillis()
                }
            } else {
                val toast = Toast.makeText(context, message, duration)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
                // A null message is recorded as "", so a later null is compared against "" and
                // counts as a new message.
                lastMessage = message?:""
                lastTime = System.currentTimeMillis()
            }
            showing = false
        }
    }
}
