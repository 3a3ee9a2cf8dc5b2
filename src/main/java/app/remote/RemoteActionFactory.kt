package app.remote

import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon

/**
 * Builds the picture-in-picture actions: each one broadcasts the pip action intent with its id
 * ("pip_action_id"), which the player's ActionReceiver handles.
 */
object RemoteActionFactory {
    fun createRemoteAction(context: Context, iconRes: Int, titleRes: Int, actionId: Int): RemoteAction {
        val intent = Intent("TelnetorExoPlayerPipActionReceiver:intent_action")
            .setPackage(context.packageName)
            .putExtra("pip_action_id", actionId)
        // The id is also the request code, so every action keeps its own pending intent.
        val pendingIntent = PendingIntent.getBroadcast(context, actionId, intent, PendingIntent.FLAG_IMMUTABLE)
        val title = context.getString(titleRes)
        return RemoteAction(Icon.createWithResource(context, iconRes), title, title, pendingIntent)
    }
}
