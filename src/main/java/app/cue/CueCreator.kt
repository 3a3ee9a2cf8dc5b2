/*
 * Rebuilds a CueParcel from a parcel. It reads the bundle that CueParcel.writeToParcel wrote,
 * falls back to Bundle.EMPTY when that is absent, and passes it to K2.b.b.
 */
package app.cue

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class CueCreator : Parcelable.Creator<CueParcel> {
    override fun createFromParcel(parcel: Parcel): CueParcel {
        val nearest = parcel.readBundle(K2.b::class.java.classLoader)
        val nearest2 = nearest ?: Bundle.EMPTY
        val cue = K2.b.b(nearest2)
        return CueParcel(cue)
    }

    override fun newArray(size: Int): Array<CueParcel?> {
        return arrayOfNulls(size)
    }
}
