/*
 * Persists a single ignored update version code in private shared preferences.
 */
package tv.vhx

import android.content.Context

class Preferences(context: Context) {

    private val sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    /**
     * The default is 0, so versionCode 0 reads as ignored when nothing is stored.
     */
    fun shouldIgnoreUpdatesFor(versionCode: Int): Boolean =
        sharedPreferences.getInt("ignoredVersionCode", 0) == versionCode

    /**
     * This overwrites the one stored code, so ignoring a newer version stops ignoring the older
     * one.
     */
    fun ignoreUpdatesFor(versionCode: Int) =
        sharedPreferences.edit().putInt("ignoredVersionCode", versionCode).apply()
}
