/*
 * Collects texts and a LoadCallback through chained setters, then builds and shows a MessageDialog
 * from them in a single call to show.
 */
package basedialog

import android.content.Context
import com.gardavex.gooddays.callback.LoadCallback
import com.gardavex.gooddays.dialog.MessageDialog

/** Builds the app's message dialog: a title, a message, a cancel and a confirm button. */
object TipDialog {

    class Builder(private val context: Context) {
        private var title: String? = null
        private var message: String? = null
        private var cancelText: String? = null
        private var confirmText: String? = null
        private var listener: LoadCallback? = null

        /**
         * Each setter returns this Builder through apply, so calls chain; a text left unset stays
         * null and is passed to the dialog as null.
         */
        fun setTitle(title: String) = apply { this.title = title }

        fun setMessage(message: String) = apply { this.message = message }

        fun setCancelText(text: String) = apply { cancelText = text }

        fun setConfirmText(text: String) = apply { confirmText = text }

        fun setOnClickListener(listener: LoadCallback) = apply { this.listener = listener }

        fun show(): MessageDialog {
            // The dialog gets its own callback, which reads the listener at click time, so with no
            // listener set both buttons do nothing beyond what the dialog itself does.
            val dialog = MessageDialog(context, object : LoadCallback {
                override fun onCancel() {
                    listener?.onCancel()
                }

                override fun onConfirm() {
                    listener?.onConfirm()
                }
            })
            dialog.setTitleText(title)
            dialog.setMessageText(message)
            dialog.setCancelText(cancelText)
            dialog.setConfirmText(confirmText)
            dialog.show()
            return dialog
        }
    }
}
