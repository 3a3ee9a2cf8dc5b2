/*
 * Rebuilds BundleSavedState through its Parcel constructor and creates null-filled arrays of the
 * requested size.
 */
package player.savedstate

import android.os.Parcel
import android.os.Parcelable

internal class BundleSavedStateCreator : Parcelable.Creator<BundleSavedState> {
    override fun createFromParcel(source: Parcel): BundleSavedState = BundleSavedState(source)

    override fun newArray(size: Int): Array<BundleSavedState?> = arrayOfNulls(size = size)
}
