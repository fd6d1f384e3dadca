/*
 * Robolectric tests launch the browse screen with an update flagged and then drive its dialog: the
 * positive button must open the store page, and cancelling must block further sessions for this
 * build.
 */
package tv.vhx

import android.app.AlertDialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import tv.vhx.notifications.update.UpdateAppVersionManager

@RunWith(RobolectricTestRunner::class)
class BrowseActivityTest {

    private fun startWithUpdateAvailable(): AlertDialog {
        // This is set before launch because onCreate runs the availability check straight away.
        UpdateAppVersionManager.hasUpdateAvailable = true
        Robolectric.setupActivity(BrowseActivity::class.java)
        // Draining pending main-thread work ensures that anything queued during launch has run
        // before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    @Test
    fun upgradeOpensPlayPage() {
        val updateButton = startWithUpdateAvailable().getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Update", updateButton.text)
        updateButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The id part comes from the test application's package name, which BrowseActivity's store
        // link appends.
        assertEquals(Uri.parse("market://details?id=tv.vhx"), intent.data)
    }

    @Test
    fun dismissIgnoresUpdatesForThisBuild() {
        startWithUpdateAvailable().cancel()
        shadowOf(Looper.getMainLooper()).idle()
        // After a cancel, the manager must report that no new session should start.
        assertFalse(UpdateAppVersionManager.shouldStartSession)
    }
}
