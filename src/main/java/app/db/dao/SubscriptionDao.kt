/*
 * Maps Subscription entities to and from the Subscriptions table for the generic BaseEntityDao.
 * Single-row writes go through the insert and update adapters, each in its own transaction. Raw
 * SimpleSQLiteQuery reads are turned into Subscription objects by readSubscription, which accepts
 * projections that lack some columns. insertAllPostsAndWipePrevious hands a page of server
 * responses, together with the page link dao, to EntityMapper, so the subscription rows and their
 * list positions are written by one shared routine.
 */
package app.db.dao

import entity.Entity

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import app.cache.entities.Subscription
import app.database.Converters
import entity.BaseEntity
import androidx.sqlite.db.SimpleSQLiteQuery
import to.telnetor.android.data.db.AppDatabase_Impl
import java.math.BigDecimal
import app.blog.model.Offset
import app.cache.entities.ListPageType
import app.sync.EntitySyncHandler
import to.telnetor.android.data.network.models.SubscriptionResponse
import to.telnetor.android.domain.interactors.EntityMapper

class SubscriptionDao(val database: AppDatabase_Impl) : BaseEntityDao<Subscription>("Subscriptions") {
    /**
     * converters supplies doubleToBigDecimal for the price column.
     */
    val converters = Converters

    /**
     * insertAdapter serves insertRow and updateAdapter serves updateRow; both are bound to the
     * same database as this dao.
     */
    val insertAdapter = MultiTableInsertAdapter(this, database)

    val updateAdapter = EntityUpdateAdapters(this, database)

    init {
        // Constructed but not stored
        EntityDeleteOrUpdateAdapter(database, false, 26)
        EntityWriteAdapter(database, false, 1)
    }

    override fun createEntity(): Entity {
        return Subscription()
    }

    /**
     * The cast throws ClassCastException for any Entity that is not a Subscription. Returns the id
     * the insert adapter reports; if the insert throws, the transaction ends without being marked
     * successful and is rolled back.
     */
    override fun insertRow(entity_: Entity): Long {
        val entity = entity_ as Subscription
        val subscription = entity as Subscription
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val _result = insertAdapter.insertAndReturnId(subscription)
            database.setTransactionSuccessful()
            return _result
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns what updateAdapter.handle reports. When this is called inside an outer transaction,
     * Android's nested transaction rules make this write part of the outer one, so it commits or
     * rolls back with it.
     */
    override fun updateRow(entity_: Entity): Int {
        val entity = entity_ as Subscription
        val subscription = entity as Subscription
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val _result = updateAdapter.handle(subscription)
            database.setTransactionSuccessful()
            return _result
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Reads every row of the caller's query with readSubscription. The list is presized to the
     * cursor's row count and is empty when the query returns nothing.
     */
    override fun queryRows(conn: SimpleSQLiteQuery): ArrayList<Entity> {
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, conn, false)
        try {
            val _result = ArrayList<Entity>(_cursor.count)
            while (_cursor.moveToNext()) {
                _result.add(this.readSubscription(_cursor))
            }
            return _result
        } finally {
            _cursor.close()
        }
    }

    /**
     * Only the first row is read; further rows are ignored, and an empty result gives null.
     */
    override fun queryRow(conn: SimpleSQLiteQuery): Entity? {
        val _result: Subscription?
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, conn, false)
        try {
            if (_cursor.moveToFirst()) {
                _result = this.readSubscription(_cursor)
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
        }
    }

    /**
     * Runs the statement as a query and returns the first column of the first row as an int, for
     * example the value of a SELECT count(*); a statement that produces no rows returns 0.
     */
    override fun executeUpdate(conn: SimpleSQLiteQuery): Int {
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, conn, false)
        try {
            val _result: Int
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0)
            } else {
                _result = 0
            }
            return _result
        } finally {
            _cursor.close()
        }
    }

    /**
     * Uses getColumnIndex rather than the throwing variant. A projection that lacks a column
     * therefore leaves that field at the value Subscription() gives it, so queryRows and queryRow
     * also work with narrower SELECTs.
     */
    fun readSubscription(_cursor: Cursor): Subscription {
        val _cursorIndexOfId = getColumnIndex(_cursor, "blog")
        val _cursorIndexOfName = getColumnIndex(_cursor, "name")
        val _cursorIndexOfId_1 = getColumnIndex(_cursor, "offTime")
        val _cursorIndexOfLevel = getColumnIndex(_cursor, "level")
        val _cursorIndexOfPrice = getColumnIndex(_cursor, "price")
        val _cursorIndexOfActivatedAt = getColumnIndex(_cursor, "onTime")
        val _cursorIndexOfNextPayTime = getColumnIndex(_cursor, "nextPayTime")
        val _cursorIndexOfId_2 = getColumnIndex(_cursor, "_id")
        val _cursorIndexOfServerId = getColumnIndex(_cursor, "serverId")
        val _cursorIndexOfServerDeltaGen = getColumnIndex(_cursor, "gen")
        val _result = Subscription()
        if (_cursorIndexOfId != -1) {
            _result.blogId = _cursor.getLong(_cursorIndexOfId)
        }
        if (_cursorIndexOfName != -1) {
            _result.plan = _cursor.getString(_cursorIndexOfName)
        }
        if (_cursorIndexOfId_1 != -1) {
            _result.startTime = _cursor.getLong(_cursorIndexOfId_1)
        }
        if (_cursorIndexOfLevel != -1) {
            _result.status = _cursor.getInt(_cursorIndexOfLevel)
        }
        if (_cursorIndexOfPrice != -1) {
            // The price is read as a double and converted to BigDecimal through converters, so its
            // precision is that of the stored double.
            val _tmp = _cursor.getDouble(_cursorIndexOfPrice)
            val _tmp_1: BigDecimal = converters.doubleToBigDecimal(_tmp)
            _result.price = _tmp_1
        }
        if (_cursorIndexOfActivatedAt != -1) {
            _result.endTime = _cursor.getLong(_cursorIndexOfActivatedAt)
        }
        if (_cursorIndexOfNextPayTime != -1) {
            _result.ownerId = _cursor.getLong(_cursorIndexOfNextPayTime)
        }
        if (_cursorIndexOfId_2 != -1) {
            _result._id = _cursor.getLong(_cursorIndexOfId_2)
        }
        if (_cursorIndexOfServerId != -1) {
            val _tmpServerId: String?
            if (_cursor.isNull(_cursorIndexOfServerId)) {
                _tmpServerId = null
            } else {
                _tmpServerId = _cursor.getString(_cursorIndexOfServerId)
            }
            _result.serverId = _tmpServerId
        }
        if (_cursorIndexOfServerDeltaGen != -1) {
            _result.gen = _cursor.getLong(_cursorIndexOfServerDeltaGen)
        }
        return _result
    }

    /**
     * Stores one page of the user's subscriptions in the subscriptions list (SubscriptionsPageLink
     * rows under ListPageType.SUBSCRIPTIONS) at positions request.loadCount onwards, as the feed
     * stores its pages: each subscription row is merged by server id (EntitySyncHandler kind 7,
     * its blog saved first) and a link at a loaded position that no longer matches is replaced;
     * the last page also drops the links past it. Runs in the caller's transaction.
     */
    fun insertAllPostsAndWipePrevious(rows: List<SubscriptionResponse>, request: Offset, isEndOfList: Boolean) {
        EntityMapper.syncItemsWithLinks(
            database,
            this,
            database.subscriptionPageLinkDao(),
            ListPageType.SUBSCRIPTIONS,
            rows,
            request.loadCount,
            isEndOfList,
            EntitySyncHandler(7, null),
        )
    }
}
