package to.telnetor.android.utils

import android.content.Context
import android.content.Intent

object ShareUtils {
    /**
     * Opens the system share sheet with the post's link on the site,
     * https://site.example/<blog>/posts/<post> (the form deeplink.parseAppLink reads back).
     */
    fun share(context: Context, blogUrl: String, postServerId: String) {
        val link = "https://site.example/$blogUrl/posts/$postServerId"
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, link)
        }
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
