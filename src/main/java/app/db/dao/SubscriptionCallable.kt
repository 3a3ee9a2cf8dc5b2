/*
 * Runs one of three prepared Room queries on demand, chosen by the _terminal code given with the
 * dao and the statement. Code 0 reads a blog row and its related users, photos, video streams and
 * levels inside one transaction, and wraps the first row in a SubscriptionBundle. Code 1 reads a
 * single nullable long, and any other code reads the same kind of long inside a transaction.
 * call() neither binds nor releases the statement, so the same bound statement can run again;
 * finalize() is the only place it is released back to Room's pool.
 */
package app.db.dao

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.cache.entities.Blog
import app.cache.entities.BlogFeatureFlag
import app.cache.entities.Level
import app.cache.entities.PhotoEntity
import app.cache.entities.User
import app.storage2.Flags32 as BitFlags
import app.storage2.LongKeyedMap
import app.video.SubscriptionBundle
import to.telnetor.android.data.db.entities.VideoStreamEntity
import java.util.concurrent.Callable

/**
 * dao supplies the database, the converters and the relation load methods; _terminal is read only
 * by call().
 */
class SubscriptionCallable(
    val dao: SecondEvent,
    val statement: RoomSQLiteQuery,
    val _terminal: Int
) : Callable<Any?> {

    // 0: blog with its relations; 1: a nullable long; otherwise a nullable long read in a transaction
    override fun call(): Any? {
        if (this._terminal == 0) {
            return this.loadBlogBundle()
        }
        if (this._terminal == 1) {
            return this.queryLong()
        }
        // Every code other than 0 and 1, for example 2, ends up here.
        return this.queryLongInTransaction()
    }

    fun finalize() {
        this.statement.release()
    }

    /**
     * Returns the first column of the first row, or null when the result is empty or that value is
     * SQL NULL; any further rows and columns are ignored.
     */
    private fun queryLong(): Long? {
        val _result: Long?
        val _cursor = query(this.dao.database, this.statement, false)
        try {
            // The isNull check is needed because getLong returns a primitive and would turn a NULL
            // into a number instead of null.
            if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                _result = _cursor.getLong(0)
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
        }
    }

    /**
     * Same read as queryLong, wrapped in a transaction; if the query or the read throws,
     * setTransactionSuccessful is skipped and endTransaction rolls the transaction back.
     */
    private fun queryLongInTransaction(): Long? {
        val __db = this.dao.database
        __db.beginTransaction()
        try {
            val _cursor = query(__db, this.statement, false)
            try {
                var _result: Long? = null
                if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                    _result = _cursor.getLong(0)
                }
                __db.setTransactionSuccessful()
                return _result
            } finally {
                _cursor.close()
            }
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Builds the bundle in two passes over one cursor. The first pass collects the keys of every
     * related row into LongKeyedMaps with null values, and those maps go to the dao's load
     * methods. The second pass turns only the first row into a Blog and looks up its relations in
     * the maps by the same keys. Returns null when the query yields no rows.
     */
    private fun loadBlogBundle(): SubscriptionBundle? {
        val _bundle: SubscriptionBundle?
        val dao = this.dao
        val __db = dao.database
        val __converters = dao.converters
        // Holding one transaction across the main query and the five relation loads makes them all
        // read the same database state.
        __db.beginTransaction()
        try {
            val _cursor = query(__db, this.statement, true)
            try {
                // getColumnIndexOrThrow fails at once if the statement's projection lacks any of
                // these twenty columns, so the query must select all of them.
                val _cursorIndexOfOwner = getColumnIndexOrThrow(_cursor, "owner")
                val _cursorIndexOfCover = getColumnIndexOrThrow(_cursor, "cover")
                val _cursorIndexOfPriceLimitsPost = getColumnIndexOrThrow(_cursor, "priceLimitsPost")
                val _cursorIndexOfPriceLimitsDonation = getColumnIndexOrThrow(_cursor, "priceLimitsDonation")
                val _cursorIndexOfPriceLimitsLevel = getColumnIndexOrThrow(_cursor, "priceLimitsLevel")
                val _cursorIndexOfMaxLevelPrice = getColumnIndexOrThrow(_cursor, "maxLevelPrice")
                val _cursorIndexOfFlags = getColumnIndexOrThrow(_cursor, "flags")
                val _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title")
                val _cursorIndexOfBlogUrl = getColumnIndexOrThrow(_cursor, "blogUrl")
                val _cursorIndexOfSubscribersCount = getColumnIndexOrThrow(_cursor, "subscribersCount")
                val _cursorIndexOfPostsCount = getColumnIndexOrThrow(_cursor, "postsCount")
                val _cursorIndexOfSubscriptionKind = getColumnIndexOrThrow(_cursor, "subscriptionKind")
                val _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "description")
                val _cursorIndexOfSignedQuery = getColumnIndexOrThrow(_cursor, "signedQuery")
                val _cursorIndexOfSocialLinks = getColumnIndexOrThrow(_cursor, "socialLinks")
                val _cursorIndexOfAllowedReactions = getColumnIndexOrThrow(_cursor, "allowedReactionList")
                val _cursorIndexOfReactionsDisabled = getColumnIndexOrThrow(_cursor, "reactionsDisabled")
                val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "_id")
                val _cursorIndexOfServerId = getColumnIndexOrThrow(_cursor, "serverId")
                val _cursorIndexOfServerGen = getColumnIndexOrThrow(_cursor, "gen")
                // The owner value keys both the user map and the avatar map, and _id keys both the
                // video stream map and the level map, so each of those values is collected twice.
                val _collectionUser = LongKeyedMap<User>(null)
                val _collectionAvatarPhoto = LongKeyedMap<PhotoEntity>(null)
                val _collectionCoverPhoto = LongKeyedMap<PhotoEntity>(null)
                val _collectionVideoStreams = LongKeyedMap<VideoStreamEntity>(null)
                val _collectionLevels = LongKeyedMap<Level>(null)
                while (_cursor.moveToNext()) {
                    _collectionUser.put(_cursor.getLong(_cursorIndexOfOwner), null)
                    _collectionAvatarPhoto.put(_cursor.getLong(_cursorIndexOfOwner), null)
                    _collectionCoverPhoto.put(_cursor.getLong(_cursorIndexOfCover), null)
                    _collectionVideoStreams.put(_cursor.getLong(_cursorIndexOfId), null)
                    _collectionLevels.put(_cursor.getLong(_cursorIndexOfId), null)
                }
                // Rewinds the cursor after the key-collecting pass so the rows can be read again
                // from the start.
                _cursor.moveToPosition(-1)
                dao.loadUsers(_collectionUser)
                dao.loadAvatarPhotos(_collectionAvatarPhoto)
                dao.loadCoverPhotos(_collectionCoverPhoto)
                dao.loadVideoStreams(_collectionVideoStreams)
                dao.loadLevels(_collectionLevels)
                // Only the first row is mapped; with several rows, the keys of later rows still
                // reach the load methods, but only the first row's relations are returned.
                if (_cursor.moveToFirst()) {
                    val _item = Blog()
                    _item.localId = _cursor.getLong(_cursorIndexOfOwner)
                    _item.ownerId = _cursor.getLong(_cursorIndexOfCover)
                    _item.postsCount = _cursor.getInt(_cursorIndexOfPriceLimitsPost)
                    _item.subscribersCount = _cursor.getInt(_cursorIndexOfPriceLimitsDonation)
                    _item.followersCount = _cursor.getInt(_cursorIndexOfPriceLimitsLevel)
                    _item.donatesCount = _cursor.getInt(_cursorIndexOfMaxLevelPrice)
                    val _tmpFlags = _cursor.getInt(_cursorIndexOfFlags)
                    _item.attributes = BitFlags(_tmpFlags, BlogFeatureFlag::class.java)
                    _item.title = _cursor.getString(_cursorIndexOfTitle)
                    _item.url = _cursor.getString(_cursorIndexOfBlogUrl)
                    _item.levelsCount = _cursor.getInt(_cursorIndexOfSubscribersCount)
                    _item.mediaCount = _cursor.getInt(_cursorIndexOfPostsCount)
                    _item.status = SecondEvent.subscriptionKindFromString(_cursor.getString(_cursorIndexOfSubscriptionKind))
                    _item.description = _cursor.getString(_cursorIndexOfDescription)
                    val _tmpSignedQuery = _cursor.getString(_cursorIndexOfSignedQuery)
                    _item.signedQuery = _tmpSignedQuery
                    val _tmpSocialLinks = _cursor.getString(_cursorIndexOfSocialLinks)
                    _item.socialLinks = _tmpSocialLinks
                    val _tmpAllowedReactions = _cursor.getString(_cursorIndexOfAllowedReactions)
                    // The allowedReactionList column holds text that converters.listFromJson
                    // parses into the list stored in tags.
                    _item.tags = __converters.listFromJson(_tmpAllowedReactions)
                    val _tmpReactionsDisabled = _cursor.getInt(_cursorIndexOfReactionsDisabled)
                    // The boolean is stored as an integer: 0 gives false, and 1 or any other
                    // nonzero value gives true.
                    val _tmp = _tmpReactionsDisabled != 0
                    _item.verified = _tmp
                    _item._id = _cursor.getLong(_cursorIndexOfId)
                    var serverId: String? = null
                    // serverId may be NULL, so it is read only when present and otherwise stays
                    // null.
                    if (!_cursor.isNull(_cursorIndexOfServerId)) {
                        serverId = _cursor.getString(_cursorIndexOfServerId)
                    }
                    _item.serverId = serverId
                    _item.gen = _cursor.getLong(_cursorIndexOfServerGen)
                    // Each relation is looked up with the same column value that keyed it in the
                    // first pass; a key whose map entry is still null after loading yields null in
                    // the bundle.
                    _bundle = SubscriptionBundle(
                        _item,
                        _collectionUser.get(_cursor.getLong(_cursorIndexOfOwner)),
                        _collectionAvatarPhoto.get(_cursor.getLong(_cursorIndexOfOwner)),
                        _collectionCoverPhoto.get(_cursor.getLong(_cursorIndexOfCover)),
                        _collectionVideoStreams.get(_cursor.getLong(_cursorIndexOfId)),
                        _collectionLevels.get(_cursor.getLong(_cursorIndexOfId))
                    )
                } else {
                    _bundle = null
                }
                __db.setTransactionSuccessful()
                return _bundle
            } finally {
                _cursor.close()
            }
        } finally {
            __db.endTransaction()
        }
    }
}
