/*
 * Wraps a K2.b value for parceling and hands cue.a's text to TextParcel. It writes the bundle from
 * cue.c(), adding d under key K2.b.w when d is non-null. CueCreator reads it back.
 */
package app.cue

import android.os.Parcel
import app.text.TextParcel

class CueParcel(
    val cue: K2.b
) : TextParcel(cue.a.toString()) {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val nearest = cue
        val bundle = nearest.c()
        val bitmap = nearest.d
        if (bitmap != null) {
            bundle.putParcelable(K2.b.w, bitmap)
        }
        parcel.writeBundle(bundle)
    }

    companion object creator {
        @JvmField
        val CREATOR: CueCreator = CueCreator()
    }
}
