package to.telnetor.android.ui.components

import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.core.content.FileProvider
import app.pririnex.log.CrashReporter
import java.io.File

/**
 * A round progress indicator: [progress] from 0 to 1, or null while the amount is not known yet
 * (then it spins).
 */
@Composable
fun TelnetorCircleProgress(
    modifier: Modifier = Modifier,
    progress: Float?,
    color: Color,
    strokeWidth: Dp,
) {
    if (progress != null) {
        CircularProgressIndicator(progress = progress, modifier = modifier, color = color, strokeWidth = strokeWidth)
    } else {
        CircularProgressIndicator(modifier = modifier, color = color, strokeWidth = strokeWidth)
    }
}

/**
 * An intent that opens the downloaded file at [path] in another app, handed over through the app's
 * FileProvider (packageName + ".fileprovider") with its type taken from the file extension; null
 * without a path or when no installed app opens it.
 */
fun getIntent(context: Context, path: String?): Intent? {
    val file = File(path ?: return null)
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
    val intent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, type)
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
    }
    return if (intent.resolveActivity(context.packageManager) != null) intent else null
}

/** Reports a failed result to the crash reporter and passes the result on unchanged. */
fun <T> Result<T>.alsoLogError(): Result<T> = onFailure {
    CrashReporter.reportWithFilter(it, CrashReporter.defaultFilter)
}
