/*
 * Zero-argument function whose work is picked by kind; payload is cast to the type each branch
 * needs, so a mismatch throws ClassCastException. Kinds 0 to 3 read a state value, build a
 * SQLiteOpenHelper, build a vf.a_2 from version data or run a class-loading check; all other kinds
 * test A_2's state.
 */
package webview

import V0.x_2
import android.database.sqlite.SQLiteOpenHelper
import java.io.File
import kotlin.random.Random
import z1.A_2

internal class DispatchSupplier(

    private val kind: Int,

    private val payload: Any?

) : () -> Any? {
    
    override fun invoke(): Any? {
        return when (kind) {
            // WebViewStateCoroutine runs this kind inside snapshotFlow, so BUNDLE_KEY's value is
            // what that flow emits.
            0 -> {
                (payload as StreamState).BUNDLE_KEY.value
            }
            1 -> {
                val config = payload as v4.k_2
                val databaseName = config.b
                // When a name is set and flag d is on, the file goes by absolute path under
                // config.a's no-backup files directory; otherwise config.b passes through
                // unchanged, null included.
                val openHelper: SQLiteOpenHelper =
                    if (databaseName != null && config.d) {
                        val inMemoryFileDir = config.a.noBackupFilesDir
                        val inMemoryFile = File(inMemoryFileDir, databaseName)
                        v4.j_2(config.a, inMemoryFile.absolutePath, v4.d_2(), config.c, config.e)
                    } else {
                        v4.j_2(config.a, config.b, v4.d_2(), config.c, config.e)
                    }
                openHelper.setWriteAheadLoggingEnabled(config.g)
                openHelper
            }
            2 -> {
                val appInfo = (payload as vf.d_2).c
                // A null appInfo.value gives version name "NA" and a null build UUID.
                val versionName = (appInfo.value as Ef.b?)?.versionName() ?: "NA"
                val buildUuid = (appInfo.value as Ef.b?)?.buildUuid()
                vf.a_2(versionName, buildUuid)
            }
            3 -> {
                val settings = payload as wf.b
                if (settings.b.b) {
                    true
                } else {
                    // The separator is computed at runtime and always yields '.'
                    val renamed = try {
                        val name = "ru.ok.tracer.lite.crash.report" +
                                (Random.nextInt() * "0".toInt() + 46).toChar() + "SeemsUnused"
                        // Counts as renamed when loading fails or the loaded class reports a
                        // different name.
                        Class.forName(name).name != name
                    } catch (_: Throwable) {
                        true
                    }
                    // Only then does loading ru.ok.tracer.Tracer decide the result; otherwise the
                    // answer is true, as it is when settings.b.b is set.
                    if (renamed) {
                        try {
                            Class.forName("ru.ok.tracer.Tracer")
                            true
                        } catch (_: Throwable) {
                            false
                        }
                    } else {
                        true
                    }
                }
            }
            else -> {
                val host = payload as A_2
                val coordinates: x_2? = A_2.i(host)
                (if (coordinates != null && coordinates.n()) coordinates else null) != null &&
                        host.popupContentSize != null
            }
        }
    }
}
