/*
 * Decides whether to show an in-app prompt to update from Google Play, and runs that prompt.
 * checkUpdateAvailableAndThen asks Play Core for update info and stores the answer in
 * hasUpdateAvailable. shouldStartSession reads that flag together with a saved ignore preference,
 * so the check must finish before a session can start. UpdateVersionSession fills the view holder
 * and, when the user declines, saves the ignore preference.
 */
package tv.vhx.notifications.update

import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import tv.vhx.R
import tv.vhx.VHXApplication
import tv.vhx.notifications.AbstractNotificationManager
import tv.vhx.notifications.NotificationSession
import tv.vhx.notifications.NotificationViewHolder
import tv.vhx.notifications.NotificationViewHolder.Action

object UpdateAppVersionManager : AbstractNotificationManager() {

    /**
     * Stays null until a check succeeds, and null makes shouldStartSession false.
     */
    var hasUpdateAvailable: Boolean? = null

    override fun startSession(
        notificationViewHolder: NotificationViewHolder,
        onSessionFinished: () -> Unit
    ): NotificationSession {
        return UpdateVersionSession(notificationViewHolder, onSessionFinished)
    }

    override val shouldStartSession: Boolean
        get() = hasUpdateAvailable == true && !ignoreUpdatesForCurrentVersion

    // 27 is the version code of this build; 0 clears the ignored version.
    private var ignoreUpdatesForCurrentVersion: Boolean
        get() = VHXApplication.preferences.shouldIgnoreUpdatesFor(27)
        set(ignore) = VHXApplication.preferences.ignoreUpdatesFor(if (ignore) 27 else 0)

    /**
     * Returns Any because one branch yields Unit and the other yields the Task. The Task calls
     * afterCheck on either failure or success, so the caller always continues.
     */
    fun checkUpdateAvailableAndThen(afterCheck: () -> Unit): Any =
        if (ignoreUpdatesForCurrentVersion) {
            afterCheck()
        } else {
            // Creates instance of the manager.
            val appUpdateManager = AppUpdateManagerFactory.create(VHXApplication.context)

            // Requests the update info for this app.
            appUpdateManager.appUpdateInfo
                .addOnFailureListener { afterCheck() }
                .addOnSuccessListener { appUpdateInfo ->
                    hasUpdateAvailable = appUpdateInfo.packageName() == VHXApplication.context.packageName &&
                            appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                            appUpdateInfo.availableVersionCode() > 27
                    // Runs after the flag is set, so afterCheck can read shouldStartSession. For
                    // example, availableVersionCode 28 gives true and 27 gives false.
                    afterCheck()
                }
        }

    class UpdateVersionSession(
        notificationViewHolder: NotificationViewHolder,
        onSessionFinished: () -> Unit
    ) : NotificationSession(notificationViewHolder, onSessionFinished) {

        init {
            // Starts on construction, so startSession returns a session that is already running.
            start()
        }

        override fun bindViewHolder(notificationViewHolder: NotificationViewHolder) = with(notificationViewHolder) {
            title = VHXApplication.getString(R.string.browse_notification_upgrade_notice_text)
            positiveButtonTitle = VHXApplication.getString(R.string.browse_notification_upgrade_notice_button)
            negativeButtonTitle = null
        }

        override fun handleAction(action: Action) {
            when (action) {
                Action.POSITIVE -> VHXApplication.openAppPageOnGooglePlay()
                // Saves the ignore preference, so later checks skip the Play request and
                // shouldStartSession turns false.
                Action.NEGATIVE, Action.DISMISS -> ignoreUpdatesForCurrentVersion = true
                else -> Unit
            }
            // Every action, the positive one included, ends the session.
            finishSession()
        }
    }
}
