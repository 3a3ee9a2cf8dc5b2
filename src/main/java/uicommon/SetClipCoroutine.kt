/*
 * Casts the binding to i_2 and passes the clip data to setPrimaryClip through its `a.a` chain.
 */
package uicommon

import Y0.i_2
import Y0.m0_2
import android.content.ClipData

suspend fun setClipCoroutine(binding: m0_2, clipData: ClipData?) {
    val impl = binding as i_2
    // `!!` throws NullPointerException when clipData is null.
    impl.a.a.setPrimaryClip(clipData!!)
}
