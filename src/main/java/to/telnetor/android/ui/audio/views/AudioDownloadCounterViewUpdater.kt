/*
 * Re-invokes AudioDownloadCounterView with the stored count and click handler, passing changed
 * with bit 1 set through coil.a_2.m1; the incoming flags are read but unused.
 */
package to.telnetor.android.ui.audio.views

import androidx.compose.runtime.Composer

internal class AudioDownloadCounterViewUpdater(
    val count: Int,
    val changed: Int,
    val onClick: () -> Unit,
) : (Any?, Any?) -> Any {
    override fun invoke(composerArg: Any?, flags: Any?): Any {
        val composer = composerArg as Composer
        (flags as Number).toInt()
        AudioDownloadCounterView(
            this.count,
            coil.a_2.m1(this.changed or 1),
            composer,
            this.onClick,
        )
        return Unit
    }
}
