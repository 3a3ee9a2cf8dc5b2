/*
 * Wraps one string as a Parcelable; writing stores only that string, and reading it back is left
 * to the shared CREATOR.
 */
package app.text

import android.os.Parcel
import android.os.Parcelable

open class TextParcel(
    val text: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
    }

    companion object {

        @JvmField
        val CREATOR = TextParcelCreator()
    }
}
