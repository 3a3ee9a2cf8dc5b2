package app.database

import app.channel.BlockFlow
import app.channel.ChannelFactory
import app.channel.ConflatedFlow
import app.videoview.DbQueryTask
import app.videoview.MultiLambda
import kotlin.collections.K_2
import l4.InvalidationFlow
import to.telnetor.android.data.db.AppDatabase

class TablesRefresher(private val tablesNames: List<String>, private val db: AppDatabase, initialState: K_2?, private val refreshCallback: Function1<Any?, Unit>) {
    private val state = ChannelFactory.createState(initialState)
    private val refreshTrigger = MultiLambda(state, 9, refreshCallback)
    val stateFlow = ConflatedFlow(state)

    suspend fun refresh() {
        val tables = tablesNames.toTypedArray()
        val invalidationCallback = DbQueryTask(1, this)
        // Only the listed tables are watched. Views are excluded, and no reset callback is passed.
        val flow = InvalidationFlow(includeViews = false, db = db, tableNames = tables, onInvalidatedCallback = invalidationCallback, onResetCallback = null)
        // refresh suspends for as long as this collection runs.
        ChannelFactory.collectFlow(BlockFlow(flow))
    }
}
