/*
 * Finds an installed browser that can serve Custom Tabs. Every activity answering a bare http VIEW
 * intent is collected, and the AndroidX helper picks among those packages. The single instance is
 * reached through the companion.
 */
package support

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.MATCH_ALL
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient

class CustomTabPackageResolver private constructor() {
    /** A browser with Custom Tabs, the default one first; null when there is none. */
    fun resolvePackageName(context: Context): String? {
        // MATCH_ALL asks for every handler, not only default ones, so non-default browsers are
        // candidates too.
        val browsers = context.packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("http://")), MATCH_ALL)
        return CustomTabsClient.getPackageName(context, browsers.map { it.activityInfo.packageName })
    }

    companion object {
        val instance = CustomTabPackageResolver()
    }
}
