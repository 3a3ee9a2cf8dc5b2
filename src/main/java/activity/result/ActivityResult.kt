/*
 * Holds an activity's result code and optional result Intent as a Parcelable value. writeToParcel
 * writes the code first, then a presence flag, then the Intent only if there is one.
 */
package activity.result

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

class ActivityResult(
    @JvmField val data: Intent?,
    @JvmField val resultCode: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "ActivityResult{" +
                "resultCode=" +
                when (resultCode) {
                    // The two standard codes print by name; any other code prints as its number,
                    // so a resultCode of 5 shows as resultCode=5.
                    Activity.RESULT_OK -> "RESULT_OK"
                    Activity.RESULT_CANCELED -> "RESULT_CANCELED"
                    else -> resultCode.toString()
                } +
                ", data=" +
                data +
                '}'
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        val hasData = data != null
        // The 0 or 1 flag records whether Intent data follows, so a null Intent writes nothing
        // after it.
        dest.writeInt(if (hasData) 1 else 0)
        data?.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityResult> = Z6.b(23)
    }
}
