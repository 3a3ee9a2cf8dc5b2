package app.background

import Y0.i_2
import Y0.m0_2
import android.content.ClipData

class ClipboardCopyCoroutine(
    private val clipboardHolder: m0_2,
    private val clipData: ClipData?,
) {
    /**
     * Throws if clipData is null or the holder is not an i_2.
     */
    suspend operator fun invoke() {
        val data = clipData!!
        (clipboardHolder as i_2).a.a.setPrimaryClip(data)
    }
}
