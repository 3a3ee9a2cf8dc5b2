/*
 * Wraps a PostUnit as a PipEvent, with a shorter custom string form.
 */
package app.videoview

import to.telnetor.android.data.db.entities.PostUnit

data class CommonPost(val postUnit: PostUnit) : PipEvent {
    override fun toString() = "Common(postUnit=$postUnit)"
}
