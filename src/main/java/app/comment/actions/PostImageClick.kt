/*
 * Post event carrying all post units together with the one that was clicked.
 */
package app.comment.actions

import to.telnetor.android.data.db.entities.PostUnit

data class PostImageClick(
    val allUnits: List<PostUnit>,
    val clickedImageUnit: PostUnit
) : PostEvent()
