package to.telnetor.android.ui.required_update

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens this app's page in the store (the required-update button, the rate dialog's "to the
 * store" result): the store app when one is installed, else the store's web page.
 */
object StoreLauncher {
    fun openStore(context: Context) {
        val packageName = context.packageName
        try {
            context.startActivity(storeIntent(context, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                storeIntent(context, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }

    // Outside an activity the store has to start in a new task.
    private fun storeIntent(context: Context, uri: Uri): Intent =
        Intent(Intent.ACTION_VIEW, uri).apply {
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
}
