/*
 * A plain dialog built in code with no layout file: a vertical column with an indeterminate
 * spinner, tinted from a colour resource, above one line of message text.
 */
package basedialog

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** A spinner in the given colour over a message, shown while work runs. */
class LoadingDialog(context: Context, message: String, colorRes: Int, cancelable: Boolean) : Dialog(context) {

    init {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        // The padding is 48 raw pixels on each side and is not scaled by screen density.
        layout.setPadding(48, 48, 48, 48)
        val spinner = ProgressBar(context)
        spinner.indeterminateTintList = ColorStateList.valueOf(context.getColor(colorRes))
        layout.addView(spinner)
        layout.addView(TextView(context).apply { text = message })
        setContentView(layout)
        setCancelable(cancelable)
    }
}
