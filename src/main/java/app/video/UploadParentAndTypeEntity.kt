/*
 * Holds a parent id as a Long together with its ParentType, both required.
 */
package app.video

import to.telnetor.android.data.db.entities.ParentType

data class UploadParentAndTypeEntity(
    val parent: Long,
    val parentType: ParentType,
)
