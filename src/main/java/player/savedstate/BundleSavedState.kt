/*
 * Extends View saved state with an optional Bundle. The Parcel constructor reads the superclass
 * data first and the bundle second, matching the order in which writeToParcel writes them.
 */
package player.savedstate

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View

internal class BundleSavedState : View.BaseSavedState {

    val state: Bundle?

    constructor(superState: Parcelable?, state: Bundle?) : super(superState) {
        this.state = state
    }

    constructor(source: Parcel) : super(source) {
        // This class's loader is passed so that Parcelable values stored inside the bundle can be
        // unmarshalled.
        this.state = source.readBundle(BundleSavedState::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeBundle(state)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BundleSavedState> = BundleSavedStateCreator()
    }
}
