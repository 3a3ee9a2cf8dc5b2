/*
 * For a non-null id, wraps the owner's video observation for that id in a MappedFlow. It then
 * hands the result, with a PairSaveLambda bound to the same owner, to app.channel.A0_2.j. A null
 * id returns without doing anything.
 */
package to.telnetor.android.domain.interactors

import flows.MappedFlow

class IdFlowLambda(private val owner: VideoStreamKeeper) {
    suspend operator fun invoke(id: Long?) {
        if (id != null) {
            val source = owner.db.videoDao().observeById(id)
            val flow = app.channel.A0_2.n(MappedFlow(source, 9))
            val collector = PairSaveLambda(owner)
            app.channel.A0_2.j(flow, collector::invoke)
        }
    }
}
