package to.telnetor.android.utils.diagnostics

import app.ui.helpers.AppHelpers.getApplicationInstance
import to.telnetor.android.extensions.simpleCall
import app.pririnex.log.PririnexLogger
import java.io.File
import java.nio.charset.Charset
import kotlinx.coroutines.runBlocking

/**
 * Overrides the logger's upload step: the content is decoded as UTF-8 and sent with the control id
 * through the unauthorized API. The calling thread is blocked until the request finishes.
 */
class MobStatResponseFile(
    pririnexDirectory: File,
    private val controlId: String
) : PririnexLogger(
    pririnexDirectory,
    controlId
) {
    public override fun sendToServer(content: ByteArray): String {
        val data = String(
            content,
            Charset.forName("UTF-8")
        )

        // Blocks the caller until the upload has finished
        return runBlocking {
            // A failed call is rethrown by getOrThrow, and a success is returned as its toString()
            // text.
            simpleCall {
                getApplicationInstance().appHolder.unauthorizedApi.sendMobStat(controlId, data)
            }
        }.getOrThrow().toString()
    }
}
