/*
 * Holds a PollEntity together with its list of PollOptionEntity values, both required.
 */
package app.video

import to.telnetor.android.data.db.entities.PollEntity
import to.telnetor.android.data.db.entities.PollOptionEntity

data class PollCompositeEntity(
    val pollEntity: PollEntity,
    val pollOptions: List<PollOptionEntity>,
)
