package app.parcel

import app.reactions2.ComplaintObject

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.cast.ApplicationMetadata

import to.telnetor.android.domain.models.ComplaintObjectType

/**
 * One creator serves two types. _kind picks the type built in createFromParcel and the element
 * type in newArray: kind 2 builds ComplaintObject, and any other value, negatives included, builds
 * cast's ApplicationMetadata through its own creator. T is never checked against _kind, so a
 * mismatched pair fails only where the caller uses the result, with a ClassCastException.
 */
class ParcelableCreator<T>(
  @JvmField val _kind: Int
) : Parcelable.Creator<T> {

  @Suppress("unchecked_cast") override
  fun createFromParcel(parcel: Parcel): T {
    when(_kind) {
      2 -> {
        // The type name is the second string, read after the first one. A null name throws from
        // !!, and a name that is not a ComplaintObjectType constant makes valueOf throw
        // IllegalArgumentException.
        return ComplaintObject(
          parcel.readString()!!,
          ComplaintObjectType.valueOf(parcel.readString()!!)
        ) as T
      }
      else -> {
        return ApplicationMetadata.CREATOR.createFromParcel(parcel) as T
      }
    }
  }

  @Suppress("unchecked_cast")
  override fun newArray(size: Int): Array<T?> {
    // Each kind must map to the same type here as in createFromParcel. The unchecked cast always
    // succeeds, but storing an object of another type into the array throws ArrayStoreException. A
    // negative size throws NegativeArraySizeException.
    when(_kind) {
      2 -> return arrayOfNulls<ComplaintObject>(size) as Array<T?>
      else -> return arrayOfNulls<ApplicationMetadata>(size) as Array<T?>
    }
  }
}
