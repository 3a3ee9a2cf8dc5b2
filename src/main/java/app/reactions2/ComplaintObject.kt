/*
 * A parcelable pair of an id and a complaint object type, with equality and hashing taken from
 * both fields.
 */
package app.reactions2

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelableCreator
import to.telnetor.android.domain.models.ComplaintObjectType

class ComplaintObject(
        val id: String,
        val type: ComplaintObjectType
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The type is written by its enum name, so whoever reads it back must map the name to a
        // constant.
        dest.writeString(type.name)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComplaintObject) return false

        // Two objects are equal only when both id and type match, which stays consistent with
        // hashCode.
        if (id != other.id) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "ComplaintObject(id=$id, type=$type)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ComplaintObject> = ParcelableCreator(2)
    }
}
