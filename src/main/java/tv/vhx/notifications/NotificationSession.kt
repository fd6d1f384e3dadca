/*
 * Provides the base for one notification display: a subclass fills in the holder, and the holder
 * then routes each user action back to handleAction.
 */
package tv.vhx.notifications

import tv.vhx.notifications.NotificationViewHolder.Action

abstract class NotificationSession(
    private val notificationViewHolder: NotificationViewHolder,
    private val onSessionFinished: () -> Unit
) {

    fun start() {
        // Binding must happen first, because show reads the titles that binding sets.
        bindViewHolder(notificationViewHolder)
        notificationViewHolder.show(::handleAction)
    }

    fun finishSession() = onSessionFinished()

    abstract fun bindViewHolder(notificationViewHolder: NotificationViewHolder)

    abstract fun handleAction(action: Action)
}
