/*
 * Pages through the locally stored chat list or contact list for BaseCursorWindow. The constructor
 * picks the mode from its argument types and fixes kind. countLocal reports how many link rows are
 * stored, and prefetch reads one slice in position order and maps it to view states. The chat list
 * mode reads through ChatListPageRepository and ChatItemMapper. The contact mode runs its own Room
 * query joining ContactListPageUserLink to Users, then loads each user's avatar in a second step
 * of the same transaction.
 */
package app.chatlist

import androidx.collection.LongSparseArray
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.cache.entities.PhotoEntity
import app.chat.ChatListPageRepository
import app.chat.ChatListRemoteDataSource
import app.chat.list.ChatListItemViewState
import app.ui6.UserItemViewState
import app.video.UserCompositeEntity
import contacts.ui.UserItemMapper
import dao.UserDao
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.utils.cursor.BaseCursorWindow

/**
 * Paged window over the locally cached chat list and contact list pages (kinds 0 and 1 of
 * CursorPageWindow, moved here unchanged).
 */
class ChatPageWindow : BaseCursorWindow<Any> {
    /**
     * A ChatListPageRepository or a ChatListRemoteDataSource, matching kind; countLocal and
     * prefetch cast it by kind.
     */
    val interactor: Any
    val converter: Any
    /** Set once by the constructor: 0 list page, 1 contact list. */
    val kind: Int

    /**
     * Chat list mode, where the caller chooses which tables are observed.
     */
    constructor(
        interactor: ChatListPageRepository,
        converter: ChatItemMapper,
        appDatabase: AppDatabase,
        observeTables: Array<String>
    ) : super(60, 20, appDatabase, observeTables) {
        kind = 0
        this.interactor = interactor
        this.converter = converter
    }

    /**
     * Contact mode, which watches ContactListPageUserLink only.
     */
    constructor(
        interactor: ChatListRemoteDataSource,
        converter: UserItemMapper,
        appDatabase: AppDatabase
    ) : super(60, 20, appDatabase, arrayOf("ContactListPageUserLink")) {
        kind = 1
        this.interactor = interactor
        this.converter = converter
    }

    override fun countLocal(): Int = when (kind) {
        // Counts link rows, which are page positions rather than distinct chats or users.
        0 -> (interactor as ChatListPageRepository).database.chatListPageChatLinkDao().count()
        else -> (interactor as ChatListRemoteDataSource).database.contactListPageUserLinkDao().count()
    }

    /**
     * Returns at most [limit] items, starting at [offset] in stored position order.
     */
    override fun prefetch(limit: Int, offset: Int): List<Any> = when (kind) {
        0 -> {
            // With limit 20 and offset 40 this asks for the 41st to 60th rows; ChatItemMapper
            // turns each one into a ChatListItemViewState.
            val list = (interactor as ChatListPageRepository).queryChatListPage(limit, offset)
            list.map { (converter as ChatItemMapper).handleEvent(it) as ChatListItemViewState }
        }

        else -> {
            val dao = (interactor as ChatListRemoteDataSource).database.contactListPageUserLinkDao()
            val statement = RoomSQLiteQuery.acquire(
                "SELECT Users.* FROM ContactListPageUserLink as mcp JOIN Users ON mcp.child = Users._id ORDER BY mcp.position LIMIT ? OFFSET ? ",
                2
            )
            // Argument 1 is LIMIT and argument 2 is OFFSET, in the order they appear in the SQL.
            statement.bindLong(1, limit.toLong())
            statement.bindLong(2, offset.toLong())
            val dbDirect = dao.database
            dbDirect.assertNotSuspendingTransaction()
            // The users and their avatar rows are read in one transaction so both reads see the
            // same data; the check above first makes sure no suspending transaction is open.
            dbDirect.beginTransaction()
            val items = try {
                val cursor = query(dbDirect, statement, true)
                try {
                    val colAvatar = getColumnIndexOrThrow(cursor, "avatar")
                    val colName = getColumnIndexOrThrow(cursor, "name")
                    val colEmail = getColumnIndexOrThrow(cursor, "email")
                    val colHasAvatar = getColumnIndexOrThrow(cursor, "hasAvatar")
                    val colBlocked = getColumnIndexOrThrow(cursor, "blocked")
                    val colId = getColumnIndexOrThrow(cursor, "_id")
                    val colServerId = getColumnIndexOrThrow(cursor, "serverId")
                    val colGen = getColumnIndexOrThrow(cursor, "gen")

                    val photos = LongSparseArray<PhotoEntity?>()
                    // The first pass only gathers avatar ids as keys, and equal ids collapse into
                    // one key; loadPhotos then fills in their values.
                    while (cursor.moveToNext()) {
                        photos.put(cursor.getLong(colAvatar), null)
                    }
                    // Rewinds so that the second pass starts again at the first row.
                    cursor.moveToPosition(-1)
                    dao.loadPhotos(photos)

                    val list = ArrayList<UserCompositeEntity>(cursor.count)
                    while (cursor.moveToNext()) {
                        // The Users columns are read as the user DAO reads them.
                        val user = UserDao.readUser(cursor)
                        // As Room does for a non-null relation, a user whose avatar row is missing
                        // fails the read.
                        val photo = photos[cursor.getLong(colAvatar)]
                            ?: throw IllegalStateException("Relationship item 'avatar' was expected to be NON-NULL but is NULL")
                        list.add(UserCompositeEntity(user, photo))
                    }
                    // Reached only when every row had its avatar; a throw skips this line, so
                    // endTransaction ends the transaction without marking it successful.
                    dbDirect.setTransactionSuccessful()
                    list
                } finally {
                    // The cursor is closed and the statement is returned to Room's pool whether or
                    // not the read succeeded.
                    cursor.close()
                    statement.release()
                }
            } finally {
                dbDirect.endTransaction()
            }
            // Converted to UserItemViewState only after the transaction has ended.
            items.map { (converter as UserItemMapper).handleEvent(it) as UserItemViewState }
        }
    }
}
