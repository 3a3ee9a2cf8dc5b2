/*
 * A Parcelable request holding an IntentSender, an optional fill-in Intent and two flag ints.
 */
package activity.result

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

class IntentSenderRequest(
    val intentSender: IntentSender,

    val fillInIntent: Intent?,

    val flagsMask: Int,

    val flagsValues: Int,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        // Fields are written in a fixed order: sender, fill-in intent, mask, values. Anything that
        // reads the parcel must follow the same order.
        writeParcelable(intentSender, flags)
        writeParcelable(fillInIntent, flags)
        writeInt(flagsMask)
        writeInt(flagsValues)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<IntentSenderRequest> = Z6.b(24)
    }

}
