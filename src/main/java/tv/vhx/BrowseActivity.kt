/*
 * Once the update manager's availability callback runs, and only if it then says a session should
 * start, shows its update dialog over this activity.
 */
package tv.vhx

import android.app.Activity
import android.os.Bundle
import tv.vhx.notifications.NotificationViewHolder
import tv.vhx.notifications.update.UpdateAppVersionManager

class BrowseActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UpdateAppVersionManager.checkUpdateAvailableAndThen {
            if (UpdateAppVersionManager.shouldStartSession) {
                // The holder uses this activity as the dialog context, and the empty callback
                // means nothing happens here when the session ends.
                UpdateAppVersionManager.startSession(NotificationViewHolder(this)) {}
            }
        }
    }
}
