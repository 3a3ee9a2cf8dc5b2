package to.telnetor.android.utils.diagnostics

import application.getApplicationInstance
import calls.CallContext
import calls.withAllowExecutionForCallResult
import app.pririnex.log.PririnexLogger
import java.io.File
import java.nio.charset.Charset
import kotlinx.coroutines.runBlocking

class MobStatResponseFile(
    pririnexDirectory: File,
    controlId: String
) : PririnexLogger(
    pririnexDirectory,
    controlId
) {
    /**
     * Decodes the log bytes as UTF-8 and returns the server result as text; a failed call is
     * thrown here instead of being returned.
     */
    public override fun sendToServer(content: ByteArray): String {
        val data = String(
            content,
            Charset.forName("UTF-8")
        )

        // Blocks the caller until the upload has finished
        return runBlocking {
            withAllowExecutionForCallResult(CallContext) {
                getApplicationInstance().network().unauthorizedApi.sendMobStat(controlId, data)
            }
        }.getOrThrow().toString()
    }
}
