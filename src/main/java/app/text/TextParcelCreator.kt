package app.text

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads back a TextParcel, which writes its text as its only value.
 */
class TextParcelCreator : Parcelable.Creator<TextParcel> {
    override fun createFromParcel(parcel: Parcel): TextParcel = TextParcel(parcel.readString() ?: "")

    override fun newArray(size: Int): Array<TextParcel?> = arrayOfNulls(size)
}
