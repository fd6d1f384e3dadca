/*
 * Holds the title and button labels for one dialog, then builds an AlertDialog from them that
 * reports the user's choice as an Action.
 */
package tv.vhx.notifications

import android.app.AlertDialog
import android.content.Context

class NotificationViewHolder(private val context: Context) {

    var title: String? = null

    var positiveButtonTitle: String? = null

    var negativeButtonTitle: String? = null

    fun show(onAction: (Action) -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setPositiveButton(positiveButtonTitle) { _, _ -> onAction(Action.POSITIVE) }
            .setNegativeButton(negativeButtonTitle) { _, _ -> onAction(Action.NEGATIVE) }
            .setOnCancelListener { onAction(Action.DISMISS) }
            .show()
    }

    enum class Action { POSITIVE, NEGATIVE, DISMISS }
}
