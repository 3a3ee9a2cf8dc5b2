/*
 * A parcelable pair of an object id and its complaint type.
 */
package to.telnetor.android.ui.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import to.telnetor.android.domain.models.ComplaintObjectType

@Parcelize
data class ComplaintObject(
    val id: String,
    val type: ComplaintObjectType
) : Parcelable
