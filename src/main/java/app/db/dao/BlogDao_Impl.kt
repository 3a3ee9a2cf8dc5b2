/*
 * Implements the Room-style data access object for the Blogs table. Single-row finders bind one
 * argument to a pooled RoomSQLiteQuery and map the first cursor row into a Blog by column name,
 * returning null when no row comes back. The two snapshot finders go further. They collect owner
 * and cover keys into LongSparseArrays and fill them through batched IN queries in the load
 * methods, all inside one transaction, then combine everything into an AuthorSnapshot. The generic
 * insertRow, updateRow, queryRow, queryRows and executeUpdate work on Entity and
 * SimpleSQLiteQuery, passing through the two adapters built in init or through readBlog. Every
 * method shares the one database handle, the converter object and the companion's PriceType text
 * conversion.
 */
package app.db.dao

import androidx.room.util.recursiveFetchLongSparseArray

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import app.cache.entities.Blog
import app.cache.entities.BlogFeatureFlag
import app.cache.entities.Level
import app.cache.entities.PhotoEntity
import app.cache.entities.PriceType
import app.cache.entities.SubscriptionFlag
import app.cache.entities.User
import kotlinx.coroutines.flow.Flow
import androidx.room.CoroutinesRoom
import androidx.sqlite.db.SimpleSQLiteQuery
import app.db.query.DatabaseConfig
import app.download.AppHelpers
import app.storage2.Flags32
import app.video.AuthorSnapshot
import app.database.Converters
import entity.Entity
import androidx.room.RoomSQLiteQuery
import to.telnetor.android.data.db.AppDatabase_Impl
import to.telnetor.android.data.db.entities.VideoStreamEntity
import androidx.collection.LongSparseArray
import android.database.Cursor
import java.math.BigDecimal
import java.util.concurrent.Callable

/**
 * Every read follows the same order. It acquires a pooled statement, binds arguments from index 1,
 * asserts that no suspending transaction is open, runs Room's query helper and maps the cursor. It
 * then closes the cursor and releases the statement in a finally block, so both are returned even
 * when mapping throws. The database handle passed in is the only connection used, both here and by
 * the two adapters created in init.
 */
class BlogDao_Impl(
  val `__db`: AppDatabase_Impl
) : BlogDao("Blogs") {

    /**
     * Hands out a blank Blog to callers that only know Entity. Blog is the same concrete type that
     * insertRow and updateRow cast back to, so passing any other Entity subtype to those two
     * methods fails with ClassCastException.
     */
    override fun createEntity(): Entity = Blog()
  /**
   * Holds the Converters object. Its parseListString turns the stored allowedReactionList text
   * into Blog.tags in every Blog mapper in this class.
   */
  val __converters: Converters = Converters

  /**
   * Assigned exactly once in init and used only by insertRow, which always wraps it in its own
   * transaction.
   */
  val `__insertAdapterOfBlog`: MultiTableInsertAdapter

  /**
   * Assigned exactly once in init and used only by updateRow, which wraps each call in a
   * transaction.
   */
  val `__updateAdapterOfBlog`: EntityUpdateAdapters

  /**
   * Both adapter fields are vals with no initializer, so Kotlin requires this block to assign each
   * exactly once before construction ends. Both adapters receive this DAO and the same database
   * handle that the queries use.
   */
  init {
    this.`__insertAdapterOfBlog` = MultiTableInsertAdapter(this, `__db`)
    // Created but not stored.
    DatabaseConfig(`__db`, false, 10)
    this.`__updateAdapterOfBlog` = EntityUpdateAdapters(this, `__db`)
  }

  /**
   * Looks up a blog by its serverId text and builds it from the first row only, returning null
   * when nothing matches. Any further rows are ignored. Columns are resolved with
   * getColumnIndexOrThrow, so a missing column fails with IllegalArgumentException before any row
   * is read. readBlog behaves differently: it silently leaves such fields at their defaults.
   */
  public override fun findBlogByServerId(serverId: String): Blog? {
    val _sql: String = "SELECT * FROM Blogs WHERE serverId = ?"
    // The 1 is the number of ? placeholders. The pooled statement handed back has that many bind
    // slots and must be released after the cursor is closed, or it is not returned to the pool.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    // SQLite bind indexes are 1-based, so the single placeholder is slot 1.
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, serverId)
    // Room's check throws if this blocking call is made while a coroutine-based transaction is
    // open on this database.
    `__db`.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(`__db`, `_statement`, false)
    try {
      // Indexes are resolved once, before the cursor moves. Several column names differ from the
      // Blog fields they fill: for example, column owner feeds localId, cover feeds ownerId and
      // subscribersCount feeds levelsCount. Renaming a column therefore means editing both this
      // list and the matching assignment below.
      val _cursorIndexOfOwner: Int = getColumnIndexOrThrow(_cursor, "owner")
      val _cursorIndexOfCover: Int = getColumnIndexOrThrow(_cursor, "cover")
      val _cursorIndexOfPostsCount: Int = getColumnIndexOrThrow(_cursor, "priceLimitsPost")
      val _cursorIndexOfSubscribersCount: Int = getColumnIndexOrThrow(_cursor, "priceLimitsDonation")
      val _cursorIndexOfFollowersCount: Int = getColumnIndexOrThrow(_cursor, "priceLimitsLevel")
      val _cursorIndexOfDonationTotal: Int = getColumnIndexOrThrow(_cursor, "maxLevelPrice")
      val _cursorIndexOfFlags: Int = getColumnIndexOrThrow(_cursor, "flags")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "blogUrl")
      val _cursorIndexOfLevelsCount: Int = getColumnIndexOrThrow(_cursor, "subscribersCount")
      val _cursorIndexOfMediaCount: Int = getColumnIndexOrThrow(_cursor, "postsCount")
      val _cursorIndexOfSubscriptionKind: Int = getColumnIndexOrThrow(_cursor, "subscriptionKind")
      val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
      val _cursorIndexOfSignedQuery: Int = getColumnIndexOrThrow(_cursor, "signedQuery")
      val _cursorIndexOfTeaser: Int = getColumnIndexOrThrow(_cursor, "socialLinks")
      val _cursorIndexOfTags: Int = getColumnIndexOrThrow(_cursor, "allowedReactionList")
      val _cursorIndexOfVerified: Int = getColumnIndexOrThrow(_cursor, "reactionsDisabled")
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
      val _cursorIndexOfServerId: Int = getColumnIndexOrThrow(_cursor, "serverId")
      val _cursorIndexOfGen: Int = getColumnIndexOrThrow(_cursor, "gen")
      val _result: Blog?
      if (_cursor.moveToFirst()) {
        _result = Blog()
        _result.localId = _cursor.getLong(_cursorIndexOfOwner)
        _result.ownerId = _cursor.getLong(_cursorIndexOfCover)
        _result.postsCount = _cursor.getInt(_cursorIndexOfPostsCount)
        _result.subscribersCount = _cursor.getInt(_cursorIndexOfSubscribersCount)
        _result.followersCount = _cursor.getInt(_cursorIndexOfFollowersCount)
        _result.donatesCount = _cursor.getInt(_cursorIndexOfDonationTotal)
        val _tmpFlags: Int
        _tmpFlags = _cursor.getInt(_cursorIndexOfFlags)
        // The raw integer from the flags column is passed unchanged, together with the
        // BlogFeatureFlag class, into a new Flags32.
        _result.attributes = Flags32(_tmpFlags, BlogFeatureFlag::class.java)
        val _tmpTitle: String
        // title, blogUrl, subscriptionKind, description, signedQuery and socialLinks are read
        // without an isNull check. Only serverId below is handled as nullable.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        _result.title = _tmpTitle
        val _tmpUrl: String
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
        _result.url = _tmpUrl
        _result.levelsCount = _cursor.getInt(_cursorIndexOfLevelsCount)
        _result.mediaCount = _cursor.getInt(_cursorIndexOfMediaCount)
        val _tmpSubscriptionKind: String
        _tmpSubscriptionKind = _cursor.getString(_cursorIndexOfSubscriptionKind)
        // The stored text goes through the companion's exact, case-sensitive match. "paid" yields
        // PriceType.paid, while "Paid" throws IllegalArgumentException out of this method once the
        // finally block has closed the cursor and released the statement.
        val _result_1: PriceType = BlogDao_Impl.Companion.subscriptionKindFromString(_tmpSubscriptionKind)
        _result.subscriptionKind = _result_1
        val _tmpDescription: String
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
        _result.description = _tmpDescription
        val _tmpSignedQuery: String
        _tmpSignedQuery = _cursor.getString(_cursorIndexOfSignedQuery)
        _result.signedQuery = _tmpSignedQuery
        val _tmpTeaser: String
        _tmpTeaser = _cursor.getString(_cursorIndexOfTeaser)
        _result.teaser = _tmpTeaser
        val _tmpTags: String
        _tmpTags = _cursor.getString(_cursorIndexOfTags)
        // The stored text of allowedReactionList becomes the tags list through the shared
        // converter.
        _result.tags = this@BlogDao_Impl.__converters.parseListString(_tmpTags)
        val _tmpVerified: Int
        _tmpVerified = _cursor.getInt(_cursorIndexOfVerified)
        // The column holds an integer. Any non-zero value, such as 1 or 5, reads as true; only 0
        // reads as false.
        _result.isVerified = _tmpVerified != 0
        _result._id = _cursor.getLong(_cursorIndexOfId)
        val _tmpServerId: String?
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId)
        }
        _result.serverId = _tmpServerId
        _result.gen = _cursor.getLong(_cursorIndexOfGen)
      } else {
        _result = null
      }
      return _result
    } finally {
      // The cursor is closed before the statement is released, so the pooled query goes back only
      // once nothing reads through it. Both calls run even when a conversion above throws.
      _cursor.close()
      `_statement`.release()
    }
  }

  /**
   * Uses the same mapping as findBlogByServerId, but the bound id is compared with the owner
   * column, which is the one read into Blog.localId. The lookup that matches the _id column is
   * findBlogInfoById.
   */
  public override fun findBlogById(id: Long): Blog? {
    val _sql: String = "SELECT b.* FROM Blogs b WHERE b.owner = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // The id is bound as an integer, so it compares numerically with the owner column.
    _statement.bindLong(_argIndex, id)
    `__db`.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(`__db`, `_statement`, false)
    try {
      val _cursorIndexOfOwner: Int = getColumnIndexOrThrow(_cursor, "owner")
      val _cursorIndexOfCover: Int = getColumnIndexOrThrow(_cursor, "cover")
      val _cursorIndexOfPostsCount: Int = getColumnIndexOrThrow(_cursor, "priceLimitsPost")
      val _cursorIndexOfSubscribersCount: Int = getColumnIndexOrThrow(_cursor, "priceLimitsDonation")
      val _cursorIndexOfFollowersCount: Int = getColumnIndexOrThrow(_cursor, "priceLimitsLevel")
      val _cursorIndexOfDonationTotal: Int = getColumnIndexOrThrow(_cursor, "maxLevelPrice")
      val _cursorIndexOfFlags: Int = getColumnIndexOrThrow(_cursor, "flags")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "blogUrl")
      val _cursorIndexOfLevelsCount: Int = getColumnIndexOrThrow(_cursor, "subscribersCount")
      val _cursorIndexOfMediaCount: Int = getColumnIndexOrThrow(_cursor, "postsCount")
      val _cursorIndexOfSubscriptionKind: Int = getColumnIndexOrThrow(_cursor, "subscriptionKind")
      val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
      val _cursorIndexOfSignedQuery: Int = getColumnIndexOrThrow(_cursor, "signedQuery")
      val _cursorIndexOfTeaser: Int = getColumnIndexOrThrow(_cursor, "socialLinks")
      val _cursorIndexOfTags: Int = getColumnIndexOrThrow(_cursor, "allowedReactionList")
      val _cursorIndexOfVerified: Int = getColumnIndexOrThrow(_cursor, "reactionsDisabled")
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
      val _cursorIndexOfServerId: Int = getColumnIndexOrThrow(_cursor, "serverId")
      val _cursorIndexOfGen: Int = getColumnIndexOrThrow(_cursor, "gen")
      // As in findBlogByServerId, only the first row is mapped and an empty result gives null.
      val _result: Blog?
      if (_cursor.moveToFirst()) {
        _result = Blog()
        _result.localId = _cursor.getLong(_cursorIndexOfOwner)
        _result.ownerId = _cursor.getLong(_cursorIndexOfCover)
        _result.postsCount = _cursor.getInt(_cursorIndexOfPostsCount)
        _result.subscribersCount = _cursor.getInt(_cursorIndexOfSubscribersCount)
        _result.followersCount = _cursor.getInt(_cursorIndexOfFollowersCount)
        _result.donatesCount = _cursor.getInt(_cursorIndexOfDonationTotal)
        val _tmpFlags: Int
        _tmpFlags = _cursor.getInt(_cursorIndexOfFlags)
        _result.attributes = Flags32(_tmpFlags, BlogFeatureFlag::class.java)
        val _tmpTitle: String
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        _result.title = _tmpTitle
        val _tmpUrl: String
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
        _result.url = _tmpUrl
        _result.levelsCount = _cursor.getInt(_cursorIndexOfLevelsCount)
        _result.mediaCount = _cursor.getInt(_cursorIndexOfMediaCount)
        val _tmpSubscriptionKind: String
        _tmpSubscriptionKind = _cursor.getString(_cursorIndexOfSubscriptionKind)
        val _result_1: PriceType = BlogDao_Impl.Companion.subscriptionKindFromString(_tmpSubscriptionKind)
        _result.subscriptionKind = _result_1
        val _tmpDescription: String
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
        _result.description = _tmpDescription
        val _tmpSignedQuery: String
        _tmpSignedQuery = _cursor.getString(_cursorIndexOfSignedQuery)
        _result.signedQuery = _tmpSignedQuery
        val _tmpTeaser: String
        _tmpTeaser = _cursor.getString(_cursorIndexOfTeaser)
        _result.teaser = _tmpTeaser
        val _tmpTags: String
        _tmpTags = _cursor.getString(_cursorIndexOfTags)
        _result.tags = this@BlogDao_Impl.__converters.parseListString(_tmpTags)
        val _tmpVerified: Int
        _tmpVerified = _cursor.getInt(_cursorIndexOfVerified)
        _result.isVerified = _tmpVerified != 0
        _result._id = _cursor.getLong(_cursorIndexOfId)
        val _tmpServerId: String?
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId)
        }
        _result.serverId = _tmpServerId
        _result.gen = _cursor.getLong(_cursorIndexOfGen)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      `_statement`.release()
    }
  }

  /**
   * Builds an AuthorSnapshot for the blog whose _id matches. The snapshot holds that Blog plus its
   * owner User, the owner's avatar photo and the cover photo, and each of the last three may be
   * null. The related rows come from three batched lookups keyed by values collected from the blog
   * cursor. With a single matching row, this makes four queries in total.
   */
  public override fun findBlogInfoById(id: Long): AuthorSnapshot? {
    val _sql: String = "SELECT * FROM Blogs WHERE _id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id)
    `__db`.assertNotSuspendingTransaction()
    // The blog query and all three loaders run in one transaction, so no write lands between them.
    // Commit happens only if setTransactionSuccessful is reached; otherwise endTransaction rolls
    // the transaction back.
    `__db`.beginTransaction()
    try {
      val _cursor: Cursor = query(`__db`, `_statement`, true)
      try {
        val _cursorIndexOfOwner: Int = getColumnIndexOrThrow(_cursor, "owner")
        val _cursorIndexOfCover: Int = getColumnIndexOrThrow(_cursor, "cover")
        val _cursorIndexOfPostsCount: Int = getColumnIndexOrThrow(_cursor, "priceLimitsPost")
        val _cursorIndexOfSubscribersCount: Int = getColumnIndexOrThrow(_cursor, "priceLimitsDonation")
        val _cursorIndexOfFollowersCount: Int = getColumnIndexOrThrow(_cursor, "priceLimitsLevel")
        val _cursorIndexOfDonationTotal: Int = getColumnIndexOrThrow(_cursor, "maxLevelPrice")
        val _cursorIndexOfFlags: Int = getColumnIndexOrThrow(_cursor, "flags")
        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
        val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "blogUrl")
        val _cursorIndexOfLevelsCount: Int = getColumnIndexOrThrow(_cursor, "subscribersCount")
        val _cursorIndexOfMediaCount: Int = getColumnIndexOrThrow(_cursor, "postsCount")
        val _cursorIndexOfSubscriptionKind: Int = getColumnIndexOrThrow(_cursor, "subscriptionKind")
        val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
        val _cursorIndexOfSignedQuery: Int = getColumnIndexOrThrow(_cursor, "signedQuery")
        val _cursorIndexOfTeaser: Int = getColumnIndexOrThrow(_cursor, "socialLinks")
        val _cursorIndexOfTags: Int = getColumnIndexOrThrow(_cursor, "allowedReactionList")
        val _cursorIndexOfVerified: Int = getColumnIndexOrThrow(_cursor, "reactionsDisabled")
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
        val _cursorIndexOfServerId: Int = getColumnIndexOrThrow(_cursor, "serverId")
        val _cursorIndexOfGen: Int = getColumnIndexOrThrow(_cursor, "gen")
        // Each map starts with its keys pointing at null. The loaders replace a null only when
        // they find a matching row, so a key with no related row stays null and reaches
        // AuthorSnapshot as null.
        val _collectionOwner: LongSparseArray<User?> = LongSparseArray<User?>()
        val _collectionUserAvatar: LongSparseArray<PhotoEntity?> = LongSparseArray<PhotoEntity?>()
        val _collectionBlogCover: LongSparseArray<PhotoEntity?> = LongSparseArray<PhotoEntity?>()
        // This first pass reads every row. The owner value keys both the user lookup and the
        // avatar lookup, and the cover value keys the photo lookup. Duplicate keys collapse in
        // LongSparseArray: two rows with owner 7 store key 7 once.
        while (_cursor.moveToNext()) {
          val _tmpKey: Long = _cursor.getLong(_cursorIndexOfOwner)
          _collectionOwner.put(_tmpKey, null)
          val _tmpKey_1: Long = _cursor.getLong(_cursorIndexOfOwner)
          _collectionUserAvatar.put(_tmpKey_1, null)
          val _tmpKey_2: Long = _cursor.getLong(_cursorIndexOfCover)
          _collectionBlogCover.put(_tmpKey_2, null)
        }
        // Rewinds to before the first row so the cursor can be read again. The loaders below run
        // their own queries on separate cursors and do not move this one.
        _cursor.moveToPosition(-1)
        // All three loaders must finish before the mapping below, because the lookups at its end
        // read what they stored. loadAvatarPhotos joins through Users.avatar and is keyed by user
        // _id, which is why it receives owner values rather than photo ids.
        this.loadUsers(_collectionOwner)
        this.loadAvatarPhotos(_collectionUserAvatar)
        this.loadPhotos(_collectionBlogCover)
        val _result: AuthorSnapshot?
        if (_cursor.moveToFirst()) {
          val _tmpBlog: Blog
          _tmpBlog = Blog()
          _tmpBlog.localId = _cursor.getLong(_cursorIndexOfOwner)
          _tmpBlog.ownerId = _cursor.getLong(_cursorIndexOfCover)
          _tmpBlog.postsCount = _cursor.getInt(_cursorIndexOfPostsCount)
          _tmpBlog.subscribersCount = _cursor.getInt(_cursorIndexOfSubscribersCount)
          _tmpBlog.followersCount = _cursor.getInt(_cursorIndexOfFollowersCount)
          _tmpBlog.donatesCount = _cursor.getInt(_cursorIndexOfDonationTotal)
          val _tmpFlags: Int
          _tmpFlags = _cursor.getInt(_cursorIndexOfFlags)
          _tmpBlog.attributes = Flags32(_tmpFlags, BlogFeatureFlag::class.java)
          val _tmpTitle: String
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
          _tmpBlog.title = _tmpTitle
          val _tmpUrl: String
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
          _tmpBlog.url = _tmpUrl
          _tmpBlog.levelsCount = _cursor.getInt(_cursorIndexOfLevelsCount)
          _tmpBlog.mediaCount = _cursor.getInt(_cursorIndexOfMediaCount)
          val _tmpSubscriptionKind: String
          _tmpSubscriptionKind = _cursor.getString(_cursorIndexOfSubscriptionKind)
          val _tmp: PriceType = BlogDao_Impl.Companion.subscriptionKindFromString(_tmpSubscriptionKind)
          _tmpBlog.subscriptionKind = _tmp
          val _tmpDescription: String
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
          _tmpBlog.description = _tmpDescription
          val _tmpSignedQuery: String
          _tmpSignedQuery = _cursor.getString(_cursorIndexOfSignedQuery)
          _tmpBlog.signedQuery = _tmpSignedQuery
          val _tmpTeaser: String
          _tmpTeaser = _cursor.getString(_cursorIndexOfTeaser)
          _tmpBlog.teaser = _tmpTeaser
          val _tmpTags: String
          _tmpTags = _cursor.getString(_cursorIndexOfTags)
          _tmpBlog.tags = this@BlogDao_Impl.__converters.parseListString(_tmpTags)
          val _tmpVerified: Int
          _tmpVerified = _cursor.getInt(_cursorIndexOfVerified)
          _tmpBlog.isVerified = _tmpVerified != 0
          _tmpBlog._id = _cursor.getLong(_cursorIndexOfId)
          val _tmpServerId: String?
          if (_cursor.isNull(_cursorIndexOfServerId)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _cursor.getString(_cursorIndexOfServerId)
          }
          _tmpBlog.serverId = _tmpServerId
          _tmpBlog.gen = _cursor.getLong(_cursorIndexOfGen)
          // Each lookup uses the same column value that served as the key in the first pass. A key
          // that is still mapped to null gives a null owner, avatar or cover.
          val _tmpOwner: User?
          val _tmpKey_3: Long = _cursor.getLong(_cursorIndexOfOwner)
          _tmpOwner = _collectionOwner.get(_tmpKey_3)
          val _tmpUserAvatar: PhotoEntity?
          val _tmpKey_4: Long = _cursor.getLong(_cursorIndexOfOwner)
          _tmpUserAvatar = _collectionUserAvatar.get(_tmpKey_4)
          val _tmpBlogCover: PhotoEntity?
          val _tmpKey_5: Long = _cursor.getLong(_cursorIndexOfCover)
          _tmpBlogCover = _collectionBlogCover.get(_tmpKey_5)
          _result = AuthorSnapshot(_tmpBlog, _tmpOwner, _tmpUserAvatar, _tmpBlogCover)
        } else {
          _result = null
        }
        // Reached only when every query and all the mapping finished without throwing. That is
        // what lets endTransaction commit instead of rolling back.
        `__db`.setTransactionSuccessful()
        return _result
      } finally {
        _cursor.close()
        `_statement`.release()
      }
    } finally {
      // This outer finally runs after the inner one has closed the cursor and released the
      // statement, so the transaction is always ended, even on failure.
      `__db`.endTransaction()
    }
  }

  /**
   * Follows the same procedure as findBlogInfoById, but chooses the blog by its serverId text. If
   * several rows share that serverId, the owner and cover keys of all of them are loaded, yet only
   * the first row forms the snapshot.
   */
  public override fun findBlogInfoByServerId(serverId: String): AuthorSnapshot? {
    val _sql: String = "SELECT * FROM Blogs WHERE serverId = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, serverId)
    `__db`.assertNotSuspendingTransaction()
    `__db`.beginTransaction()
    try {
      val _cursor: Cursor = query(`__db`, `_statement`, true)
      try {
        val _cursorIndexOfOwner: Int = getColumnIndexOrThrow(_cursor, "owner")
        val _cursorIndexOfCover: Int = getColumnIndexOrThrow(_cursor, "cover")
        val _cursorIndexOfPostsCount: Int = getColumnIndexOrThrow(_cursor, "priceLimitsPost")
        val _cursorIndexOfSubscribersCount: Int = getColumnIndexOrThrow(_cursor, "priceLimitsDonation")
        val _cursorIndexOfFollowersCount: Int = getColumnIndexOrThrow(_cursor, "priceLimitsLevel")
        val _cursorIndexOfDonationTotal: Int = getColumnIndexOrThrow(_cursor, "maxLevelPrice")
        val _cursorIndexOfFlags: Int = getColumnIndexOrThrow(_cursor, "flags")
        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
        val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "blogUrl")
        val _cursorIndexOfLevelsCount: Int = getColumnIndexOrThrow(_cursor, "subscribersCount")
        val _cursorIndexOfMediaCount: Int = getColumnIndexOrThrow(_cursor, "postsCount")
        val _cursorIndexOfSubscriptionKind: Int = getColumnIndexOrThrow(_cursor, "subscriptionKind")
        val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
        val _cursorIndexOfSignedQuery: Int = getColumnIndexOrThrow(_cursor, "signedQuery")
        val _cursorIndexOfTeaser: Int = getColumnIndexOrThrow(_cursor, "socialLinks")
        val _cursorIndexOfTags: Int = getColumnIndexOrThrow(_cursor, "allowedReactionList")
        val _cursorIndexOfVerified: Int = getColumnIndexOrThrow(_cursor, "reactionsDisabled")
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
        val _cursorIndexOfServerId: Int = getColumnIndexOrThrow(_cursor, "serverId")
        val _cursorIndexOfGen: Int = getColumnIndexOrThrow(_cursor, "gen")
        val _collectionOwner: LongSparseArray<User?> = LongSparseArray<User?>()
        val _collectionUserAvatar: LongSparseArray<PhotoEntity?> = LongSparseArray<PhotoEntity?>()
        val _collectionBlogCover: LongSparseArray<PhotoEntity?> = LongSparseArray<PhotoEntity?>()
        while (_cursor.moveToNext()) {
          val _tmpKey: Long = _cursor.getLong(_cursorIndexOfOwner)
          _collectionOwner.put(_tmpKey, null)
          val _tmpKey_1: Long = _cursor.getLong(_cursorIndexOfOwner)
          _collectionUserAvatar.put(_tmpKey_1, null)
          val _tmpKey_2: Long = _cursor.getLong(_cursorIndexOfCover)
          _collectionBlogCover.put(_tmpKey_2, null)
        }
        _cursor.moveToPosition(-1)
        this.loadUsers(_collectionOwner)
        this.loadAvatarPhotos(_collectionUserAvatar)
        this.loadPhotos(_collectionBlogCover)
        val _result: AuthorSnapshot?
        if (_cursor.moveToFirst()) {
          val _tmpBlog: Blog
          _tmpBlog = Blog()
          _tmpBlog.localId = _cursor.getLong(_cursorIndexOfOwner)
          _tmpBlog.ownerId = _cursor.getLong(_cursorIndexOfCover)
          _tmpBlog.postsCount = _cursor.getInt(_cursorIndexOfPostsCount)
          _tmpBlog.subscribersCount = _cursor.getInt(_cursorIndexOfSubscribersCount)
          _tmpBlog.followersCount = _cursor.getInt(_cursorIndexOfFollowersCount)
          _tmpBlog.donatesCount = _cursor.getInt(_cursorIndexOfDonationTotal)
          val _tmpFlags: Int
          _tmpFlags = _cursor.getInt(_cursorIndexOfFlags)
          _tmpBlog.attributes = Flags32(_tmpFlags, BlogFeatureFlag::class.java)
          val _tmpTitle: String
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
          _tmpBlog.title = _tmpTitle
          val _tmpUrl: String
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
          _tmpBlog.url = _tmpUrl
          _tmpBlog.levelsCount = _cursor.getInt(_cursorIndexOfLevelsCount)
          _tmpBlog.mediaCount = _cursor.getInt(_cursorIndexOfMediaCount)
          val _tmpSubscriptionKind: String
          _tmpSubscriptionKind = _cursor.getString(_cursorIndexOfSubscriptionKind)
          val _tmp: PriceType = BlogDao_Impl.Companion.subscriptionKindFromString(_tmpSubscriptionKind)
          _tmpBlog.subscriptionKind = _tmp
          val _tmpDescription: String
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
          _tmpBlog.description = _tmpDescription
          val _tmpSignedQuery: String
          _tmpSignedQuery = _cursor.getString(_cursorIndexOfSignedQuery)
          _tmpBlog.signedQuery = _tmpSignedQuery
          val _tmpTeaser: String
          _tmpTeaser = _cursor.getString(_cursorIndexOfTeaser)
          _tmpBlog.teaser = _tmpTeaser
          val _tmpTags: String
          _tmpTags = _cursor.getString(_cursorIndexOfTags)
          _tmpBlog.tags = this@BlogDao_Impl.__converters.parseListString(_tmpTags)
          val _tmpVerified: Int
          _tmpVerified = _cursor.getInt(_cursorIndexOfVerified)
          _tmpBlog.isVerified = _tmpVerified != 0
          _tmpBlog._id = _cursor.getLong(_cursorIndexOfId)
          val _tmpServerId: String?
          if (_cursor.isNull(_cursorIndexOfServerId)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _cursor.getString(_cursorIndexOfServerId)
          }
          _tmpBlog.serverId = _tmpServerId
          _tmpBlog.gen = _cursor.getLong(_cursorIndexOfGen)
          val _tmpOwner: User?
          val _tmpKey_3: Long = _cursor.getLong(_cursorIndexOfOwner)
          _tmpOwner = _collectionOwner.get(_tmpKey_3)
          val _tmpUserAvatar: PhotoEntity?
          val _tmpKey_4: Long = _cursor.getLong(_cursorIndexOfOwner)
          _tmpUserAvatar = _collectionUserAvatar.get(_tmpKey_4)
          val _tmpBlogCover: PhotoEntity?
          val _tmpKey_5: Long = _cursor.getLong(_cursorIndexOfCover)
          _tmpBlogCover = _collectionBlogCover.get(_tmpKey_5)
          _result = AuthorSnapshot(_tmpBlog, _tmpOwner, _tmpUserAvatar, _tmpBlogCover)
        } else {
          _result = null
        }
        `__db`.setTransactionSuccessful()
        return _result
      } finally {
        _cursor.close()
        `_statement`.release()
      }
    } finally {
      `__db`.endTransaction()
    }
  }

  /**
   * Reads column 0, the only selected column, from the first matching row. It returns null both
   * when no row matches and when that row's _id is NULL, so the two cases look the same to the
   * caller.
   */
  public override fun getBlogIdByServerId(serverId: String): Long? {
    val _sql: String = "SELECT _id FROM Blogs WHERE serverId = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, serverId)
    `__db`.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(`__db`, `_statement`, false)
    try {
      val _result: Long?
      if (_cursor.moveToFirst()) {
        val _langResult: Long?
        if (_cursor.isNull(0)) {
          `_langResult` = null
        } else {
          `_langResult` = _cursor.getLong(0)
        }
        val _tmpId: Long? = `_langResult`
        _result = _tmpId
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      `_statement`.release()
    }
  }

  /**
   * Joins each blog to a Users row through Blogs.owner = Users._id and filters on that user's
   * serverId, using the value passed in. It returns the first blog's serverId, or null when there
   * is no row or the value is NULL.
   */
  public override fun getBlogServerIdByUrl(url: String): String? {
    val _sql: String = "SELECT b.serverId FROM Blogs b JOIN Users u on u._id = b.owner WHERE u.serverId = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, url)
    `__db`.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(`__db`, `_statement`, false)
    try {
      val _result: String?
      if (_cursor.moveToFirst()) {
        val _tmp: String?
        if (_cursor.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(0)
        }
        _result = _tmp
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      `_statement`.release()
    }
  }

  /**
   * Returns a Flow instead of a value. Room reruns the Callable when the flow is collected and
   * again whenever Blogs or VideoStreams is invalidated, emitting the _id of the first joined
   * stream row, or null. The statement is bound once here, so every rerun uses the same serverId.
   */
  public override fun findFeedByServerId(serverId: String): Flow<Long?> {
    val _sql: String =
        "SELECT s._id FROM Blogs b JOIN VideoStreams s ON s.blog = b._id WHERE b.serverId = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, serverId)
    // true makes each rerun a transaction. The table array names both sides of the join, so a
    // write to either table triggers a new query and emission.
    return CoroutinesRoom.createFlow(`__db`, true, arrayOf<String>("Blogs", "VideoStreams"),
        Callable<Long?> {
      // Runs on Room's query context each time the flow refreshes, not on the caller's thread,
      // which is why this method has no blocking-call assertion.
      val _cursor: Cursor = query(`__db`, `_statement`, false)
      try {
        val _result: Long?
        if (_cursor.moveToFirst()) {
          val _tmpId: Long?
          if (_cursor.isNull(0)) {
            _tmpId = null
          } else {
            _tmpId = _cursor.getLong(0)
          }
          _result = _tmpId
        } else {
          _result = null
        }
        return@Callable _result
      } finally {
        // Only the cursor is closed per run. The statement stays acquired because later reruns
        // query through it again.
        _cursor.close()
      }
    })
  }

  /**
   * Casts the generic Entity to Blog, so any other subtype throws ClassCastException before a
   * transaction begins. The insert adapter runs inside its own transaction, which commits only
   * when the adapter returns normally, and the id it gives back is returned unchanged.
   */
  public override fun insertRow(model: Entity): Long {
    val _model: Blog = model as Blog
    `__db`.assertNotSuspendingTransaction()
    `__db`.beginTransaction()
    try {
      val _result: Long = `__insertAdapterOfBlog`.insertAndReturnId(_model)
      `__db`.setTransactionSuccessful()
      return _result
    } finally {
      `__db`.endTransaction()
    }
  }

  /**
   * Runs a query the caller built and maps every row through readBlog, so the projection may leave
   * out columns. No statement is acquired or released here, because the SimpleSQLiteQuery belongs
   * to the caller.
   */
  public override fun queryRows(query: SimpleSQLiteQuery): ArrayList<Blog> {
    `__db`.assertNotSuspendingTransaction()
    // In this call, query resolves to Room's query helper; the parameter of the same name is
    // passed as its second argument.
    val _cursor: Cursor = query(`__db`, query, false)
    try {
      // The list is pre-sized to the cursor's row count, so building it needs no regrowth.
      val _result: ArrayList<Blog> = ArrayList<Blog>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: Blog = readBlog(_cursor)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Returns the first row mapped by readBlog, or null for an empty result. Although the declared
   * type is Entity, the value is always a Blog or null.
   */
  public override fun queryRow(query: SimpleSQLiteQuery): Entity? {
    `__db`.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(`__db`, query, false)
    try {
      val _result: Blog?
      if (_cursor.moveToFirst()) {
        _result = readBlog(_cursor)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Casts to Blog like insertRow, then returns the update adapter's result unchanged. The result
   * is committed only if handle returns without throwing.
   */
  public override fun updateRow(model: Entity): Int {
    val _model: Blog = model as Blog
    `__db`.assertNotSuspendingTransaction()
    `__db`.beginTransaction()
    try {
      val _result: Int = `__updateAdapterOfBlog`.handle(_model)
      `__db`.setTransactionSuccessful()
      return _result
    } finally {
      `__db`.endTransaction()
    }
  }

  /**
   * Runs the given statement as a query and reports the first column of the first row as an Int,
   * or 0 when no row comes back. A query whose single result row holds 3 gives 3; one that
   * produces no rows gives 0.
   */
  public override fun executeUpdate(query: SimpleSQLiteQuery): Int {
    `__db`.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(`__db`, query, false)
    try {
      val _result: Int
      if (_cursor.moveToFirst()) {
        val _tmp: Int
        _tmp = _cursor.getInt(0)
        _result = _tmp
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Maps the cursor's current row without moving it, so callers must position the cursor first.
   * Columns are found with getColumnIndex, which gives -1 for a column missing from the
   * projection, and each field is set only when its column exists. For example, SELECT _id, title
   * FROM Blogs fills _id and title and leaves every other field at Blog's defaults. Indexes are
   * recomputed on every call, that is, once per row.
   */
  fun readBlog(_cursor: Cursor): Blog {
    val _cursorIndexOfLocalId: Int = getColumnIndex(_cursor, "owner")
    val _cursorIndexOfOwnerId: Int = getColumnIndex(_cursor, "cover")
    val _cursorIndexOfPostsCount: Int = getColumnIndex(_cursor, "priceLimitsPost")
    val _cursorIndexOfSubscribersCount: Int = getColumnIndex(_cursor, "priceLimitsDonation")
    val _cursorIndexOfFollowersCount: Int = getColumnIndex(_cursor, "priceLimitsLevel")
    val _cursorIndexOfDonationTotal: Int = getColumnIndex(_cursor, "maxLevelPrice")
    val _cursorIndexOfFlags: Int = getColumnIndex(_cursor, "flags")
    val _cursorIndexOfTitle: Int = getColumnIndex(_cursor, "title")
    val _cursorIndexOfUrl: Int = getColumnIndex(_cursor, "blogUrl")
    val _cursorIndexOfLevelsCount: Int = getColumnIndex(_cursor, "subscribersCount")
    val _cursorIndexOfMediaCount: Int = getColumnIndex(_cursor, "postsCount")
    val _cursorIndexOfSubscriptionKind: Int = getColumnIndex(_cursor, "subscriptionKind")
    val _cursorIndexOfDescription: Int = getColumnIndex(_cursor, "description")
    val _cursorIndexOfSignedQuery: Int = getColumnIndex(_cursor, "signedQuery")
    val _cursorIndexOfTeaser: Int = getColumnIndex(_cursor, "socialLinks")
    val _cursorIndexOfTags: Int = getColumnIndex(_cursor, "allowedReactionList")
    val _cursorIndexOfVerified: Int = getColumnIndex(_cursor, "reactionsDisabled")
    val _cursorIndexOfId: Int = getColumnIndex(_cursor, "_id")
    val _cursorIndexOfServerId: Int = getColumnIndex(_cursor, "serverId")
    val _cursorIndexOfGen: Int = getColumnIndex(_cursor, "gen")
    val _item: Blog
    _item = Blog()
    // -1 is what getColumnIndex returns for an absent column, and each guard in this method
    // applies the same rule.
    if (_cursorIndexOfLocalId != -1) {
      val _tmpLocalId: Long
      _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId)
      _item.localId = _tmpLocalId
    }
    if (_cursorIndexOfOwnerId != -1) {
      val _tmpOwnerId: Long
      _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId)
      _item.ownerId = _tmpOwnerId
    }
    if (_cursorIndexOfPostsCount != -1) {
      val _tmpPostsCount: Int
      _tmpPostsCount = _cursor.getInt(_cursorIndexOfPostsCount)
      _item.postsCount = _tmpPostsCount
    }
    if (_cursorIndexOfSubscribersCount != -1) {
      val _tmpSubscribersCount: Int
      _tmpSubscribersCount = _cursor.getInt(_cursorIndexOfSubscribersCount)
      _item.subscribersCount = _tmpSubscribersCount
    }
    if (_cursorIndexOfFollowersCount != -1) {
      val _tmpFollowersCount: Int
      _tmpFollowersCount = _cursor.getInt(_cursorIndexOfFollowersCount)
      _item.followersCount = _tmpFollowersCount
    }
    if (_cursorIndexOfDonationTotal != -1) {
      val _tmpDonationTotal: Int
      _tmpDonationTotal = _cursor.getInt(_cursorIndexOfDonationTotal)
      _item.donatesCount = _tmpDonationTotal
    }
    if (_cursorIndexOfFlags != -1) {
      val _tmpFlags: Int
      _tmpFlags = _cursor.getInt(_cursorIndexOfFlags)
      _item.attributes = Flags32(_tmpFlags, BlogFeatureFlag::class.java)
    }
    if (_cursorIndexOfTitle != -1) {
      val _tmpTitle: String
      _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
      _item.title = _tmpTitle
    }
    if (_cursorIndexOfUrl != -1) {
      val _tmpUrl: String
      _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
      _item.url = _tmpUrl
    }
    if (_cursorIndexOfLevelsCount != -1) {
      val _tmpLevelsCount: Int
      _tmpLevelsCount = _cursor.getInt(_cursorIndexOfLevelsCount)
      _item.levelsCount = _tmpLevelsCount
    }
    if (_cursorIndexOfMediaCount != -1) {
      val _tmpMediaCount: Int
      _tmpMediaCount = _cursor.getInt(_cursorIndexOfMediaCount)
      _item.mediaCount = _tmpMediaCount
    }
    if (_cursorIndexOfSubscriptionKind != -1) {
      val _tmpSubscriptionKind: String
      _tmpSubscriptionKind = _cursor.getString(_cursorIndexOfSubscriptionKind)
      // This is the same strict text-to-enum conversion the finders use. An unknown value throws,
      // which aborts the whole queryRows list, not just one item.
      val _result: PriceType = BlogDao_Impl.Companion.subscriptionKindFromString(_tmpSubscriptionKind)
      _item.subscriptionKind = _result
    }
    if (_cursorIndexOfDescription != -1) {
      val _tmpDescription: String
      _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
      _item.description = _tmpDescription
    }
    if (_cursorIndexOfSignedQuery != -1) {
      val _tmpSignedQuery: String
      _tmpSignedQuery = _cursor.getString(_cursorIndexOfSignedQuery)
      _item.signedQuery = _tmpSignedQuery
    }
    if (_cursorIndexOfTeaser != -1) {
      val _tmpTeaser: String
      _tmpTeaser = _cursor.getString(_cursorIndexOfTeaser)
      _item.teaser = _tmpTeaser
    }
    if (_cursorIndexOfTags != -1) {
      val _tmpTags: String
      _tmpTags = _cursor.getString(_cursorIndexOfTags)
      _item.tags = this.__converters.parseListString(_tmpTags)
    }
    if (_cursorIndexOfVerified != -1) {
      // Any non-zero integer reads as true and 0 reads as false, matching the finders.
      val _tmpVerified: Boolean
      val _tmp: Int
      _tmp = _cursor.getInt(_cursorIndexOfVerified)
      _tmpVerified = _tmp != 0
      _item.isVerified = _tmpVerified
    }
    if (_cursorIndexOfId != -1) {
      val _tmpId: Long
      _tmpId = _cursor.getLong(_cursorIndexOfId)
      _item._id = _tmpId
    }
    if (_cursorIndexOfServerId != -1) {
      val _tmpServerId: String?
      if (_cursor.isNull(_cursorIndexOfServerId)) {
        _tmpServerId = null
      } else {
        _tmpServerId = _cursor.getString(_cursorIndexOfServerId)
      }
      _item.serverId = _tmpServerId
    }
    if (_cursorIndexOfGen != -1) {
      val _tmpGen: Long
      _tmpGen = _cursor.getLong(_cursorIndexOfGen)
      _item.gen = _tmpGen
    }
    return _item
  }

  /**
   * Fills the given map in place, replacing the value for each key with the Users row whose _id
   * equals it. Keys without a row keep whatever value they had. Nothing is returned, so the caller
   * reads the results back out of the same map.
   */
  fun loadUsers(_map: LongSparseArray<User?>): Unit {
    // No keys means nothing to look up, so the query is skipped entirely.
    if (_map.isEmpty()) {
      return
    }
    // 999 matches SQLite's long-standing default limit on bound parameters per statement. Above
    // it, Room's recursiveFetchLongSparseArray copies the keys into batches of at most 999, calls
    // this method on each batch and puts the results back into the map. For example, 2500 keys run
    // as batches of 999, 999 and 502.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false, { loadUsers(it) })
      return
    }
    // The SQL begins with a fixed prefix ending in IN ( and is completed through appendKeyedValue.
    // The count that call returns sets how many bind slots the pooled statement gets.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `avatar`,`name`,`email`,`hasAvatar`,`blocked`,`_id`,`serverId`,`gen` FROM `Users` WHERE `_id` IN (")
    val _inputSize: Int = AppHelpers.appendKeyedValue(_map, _stringBuilder, ")")
    val _sql: String = _stringBuilder.toString()
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    var _argIndex: Int = 1
    // Binds the map's keys one loop pass at a time. Each call receives the current 1-based bind
    // index, and its return value becomes the index for the next pass.
    for (_i: Int in 0 until _map.size()) {
      _argIndex = AppHelpers.writeFieldAndSum(_map, _i, _statement, _argIndex, _argIndex, 1)
    }
    val _cursor: Cursor = query(`__db`, `_statement`, false)
    try {
      // Without an _id column no row can be matched to a key, so the method returns, leaving every
      // value as it was; the finally block still closes the cursor.
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "_id")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(_itemKeyIndex)
        // Rows are matched by key, not by position, so the order in which SQLite returns them does
        // not matter. A row whose key is not in the map is skipped.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: User = User()
          // From here on, values are read by position, so the SELECT list above and these indexes
          // must change together. Positions 0 to 4 are avatar, name, email, hasAvatar and blocked,
          // and positions 5, 6 and 7 are _id, serverId and gen.
          _item_1.localId = _cursor.getLong(0)
          val _tmpName: String
          _tmpName = _cursor.getString(1)
          _item_1.name = _tmpName
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _cursor.getString(2)
          _item_1.avatarUrl = _tmpAvatarUrl
          val _tmpIsBlocked: Boolean
          val _tmp: Int
          _tmp = _cursor.getInt(3)
          // Stored integers become booleans by the non-zero rule: 0 is false and anything else is
          // true.
          _tmpIsBlocked = _tmp != 0
          _item_1.isBlocked = _tmpIsBlocked
          val _tmpVerified: Boolean
          val _tmp_1: Int
          _tmp_1 = _cursor.getInt(4)
          _tmpVerified = _tmp_1 != 0
          _item_1.isVerified = _tmpVerified
          val _tmpId: Long
          _tmpId = _cursor.getLong(5)
          _item_1._id = _tmpId
          val _tmpServerId: String?
          if (_cursor.isNull(6)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _cursor.getString(6)
          }
          _item_1.serverId = _tmpServerId
          val _tmpGen: Long
          _tmpGen = _cursor.getLong(7)
          _item_1.gen = _tmpGen
          // Overwrites the placeholder null. The caller later reads this User back under the same
          // key.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Keys here are user _ids, not photo ids. The query joins Users to Photos on Users.avatar =
   * Photos._id and selects the user's _id as the extra last column, so each photo found is stored
   * under its user's key. A user whose avatar matches no photo produces no row and keeps its null.
   */
  fun loadAvatarPhotos(_map: LongSparseArray<PhotoEntity?>): Unit {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false, { loadAvatarPhotos(it) })
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `Photos`.`url` AS `url`,`Photos`.`cachedWidth` AS `cachedWidth`,`Photos`.`cachedHeight` AS `cachedHeight`,`Photos`.`maxDimensionReached` AS `maxDimensionReached`,`Photos`.`accentColor` AS `accentColor`,`Photos`.`accentColorReady` AS `accentColorReady`,`Photos`.`errorTime` AS `errorTime`,`Photos`.`_id` AS `_id`,`Photos`.`serverId` AS `serverId`,`Photos`.`gen` AS `gen`,_junction.`_id` FROM `Users` AS _junction INNER JOIN `Photos` ON (_junction.`avatar` = `Photos`.`_id`) WHERE _junction.`_id` IN (")
    val _inputSize: Int = AppHelpers.appendKeyedValue(_map, _stringBuilder, ")")
    val _sql: String = _stringBuilder.toString()
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    var _argIndex: Int = 1
    for (_i: Int in 0 until _map.size()) {
      _argIndex = AppHelpers.writeFieldAndSum(_map, _i, _statement, _argIndex, _argIndex, 1)
    }
    val _cursor: Cursor = query(`__db`, `_statement`, false)
    try {
      // The junction key is the last selected column.
      val _itemKeyIndex: Int = 10
      // With the key at position 10, positions 0 to 9 are the photo fields in SELECT order: url,
      // cachedWidth, cachedHeight, maxDimensionReached, accentColor, accentColorReady, errorTime,
      // _id, serverId and gen.
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: PhotoEntity
          val _tmpUrl: String?
          if (_cursor.isNull(0)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _cursor.getString(0)
          }
          // Only url goes to the constructor, and a NULL url arrives as null. The other fields are
          // set afterwards from positions 1 to 9.
          _item_1 = PhotoEntity(_tmpUrl)
          _item_1.width = _cursor.getInt(1)
          _item_1.height = _cursor.getInt(2)
          val _tmpIsDownloaded: Boolean
          val _tmp: Int
          _tmp = _cursor.getInt(3)
          // maxDimensionReached, at position 3, becomes isDownloaded by the non-zero rule.
          _tmpIsDownloaded = _tmp != 0
          _item_1.isDownloaded = _tmpIsDownloaded
          _item_1.sizeBytes = _cursor.getInt(4)
          val _tmpIsBlurred: Boolean
          val _tmp_1: Int
          _tmp_1 = _cursor.getInt(5)
          // accentColorReady, at position 5, becomes isBlurred by the same non-zero rule.
          _tmpIsBlurred = _tmp_1 != 0
          _item_1.isBlurred = _tmpIsBlurred
          _item_1.updatedAt = _cursor.getLong(6)
          _item_1._id = _cursor.getLong(7)
          val _tmpServerId: String?
          if (_cursor.isNull(8)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _cursor.getString(8)
          }
          _item_1.serverId = _tmpServerId
          _item_1.gen = _cursor.getLong(9)
          // Replaces the user's placeholder null with the photo found through that user's avatar
          // column.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Uses the same empty-map and 999-key rules as loadUsers, but the keys are Photos._id values
   * directly; in the snapshot finders, they come from each blog's cover column. A cover id with no
   * matching Photos row stays null.
   */
  fun loadPhotos(_map: LongSparseArray<PhotoEntity?>): Unit {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false, { loadPhotos(it) })
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `url`,`cachedWidth`,`cachedHeight`,`maxDimensionReached`,`accentColor`,`accentColorReady`,`errorTime`,`_id`,`serverId`,`gen` FROM `Photos` WHERE `_id` IN (")
    val _inputSize: Int = AppHelpers.appendKeyedValue(_map, _stringBuilder, ")")
    val _sql: String = _stringBuilder.toString()
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    var _argIndex: Int = 1
    for (_i: Int in 0 until _map.size()) {
      _argIndex = AppHelpers.writeFieldAndSum(_map, _i, _statement, _argIndex, _argIndex, 1)
    }
    val _cursor: Cursor = query(`__db`, `_statement`, false)
    try {
      // Only the key column is found by name. The values below are read at positions 0 to 9, in
      // the order of the SELECT list above.
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "_id")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: PhotoEntity
          val _tmpUrl: String?
          if (_cursor.isNull(0)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _cursor.getString(0)
          }
          // As in loadAvatarPhotos, only url is passed to the constructor, and the remaining
          // fields follow by position.
          _item_1 = PhotoEntity(_tmpUrl)
          _item_1.width = _cursor.getInt(1)
          _item_1.height = _cursor.getInt(2)
          val _tmpIsDownloaded: Boolean
          val _tmp: Int
          _tmp = _cursor.getInt(3)
          _tmpIsDownloaded = _tmp != 0
          _item_1.isDownloaded = _tmpIsDownloaded
          _item_1.sizeBytes = _cursor.getInt(4)
          val _tmpIsBlurred: Boolean
          val _tmp_1: Int
          _tmp_1 = _cursor.getInt(5)
          _tmpIsBlurred = _tmp_1 != 0
          _item_1.isBlurred = _tmpIsBlurred
          _item_1.updatedAt = _cursor.getLong(6)
          _item_1._id = _cursor.getLong(7)
          val _tmpServerId: String?
          if (_cursor.isNull(8)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _cursor.getString(8)
          }
          _item_1.serverId = _tmpServerId
          _item_1.gen = _cursor.getLong(9)
          // Replaces the placeholder for this photo id, so the snapshot picks it up as the cover.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Keys are blog ids matched against VideoStreams.blog. Each key holds a single value, so a blog
   * with several streams ends up with the matching row the cursor returns last, because every put
   * for the same key overwrites the previous one.
   */
  fun loadVideoStreams(_map: LongSparseArray<VideoStreamEntity?>): Unit {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false, { loadVideoStreams(it) })
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `_id`,`serverId`,`blog`,`subscriptionLevel`,`title`,`daNick`,`flags`,`teaser`,`data`,`vid`,`description`,`publishTime`,`startTime`,`wsStreamChannel`,`wsChatChannel`,`wsChatChannelPrivate`,`wsStreamViewersChannel`,`createdAt`,`viewersCount`,`likesCount`,`chatSameMessageTimeout`,`chatAnyMessageTimeout`,`serverIntId`,`gen` FROM `VideoStreams` WHERE `blog` IN (")
    val _inputSize: Int = AppHelpers.appendKeyedValue(_map, _stringBuilder, ")")
    val _sql: String = _stringBuilder.toString()
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    var _argIndex: Int = 1
    for (_i: Int in 0 until _map.size()) {
      _argIndex = AppHelpers.writeFieldAndSum(_map, _i, _statement, _argIndex, _argIndex, 1)
    }
    val _cursor: Cursor = query(`__db`, `_statement`, false)
    try {
      // The key column is found by name, while every value below is read by position, 0 to 23, in
      // SELECT order.
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "blog")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _tmpVideoStream: VideoStreamEntity
          val _tmpId: Long
          _tmpId = _cursor.getLong(0)
          val _tmpServerId: String?
          if (_cursor.isNull(1)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _cursor.getString(1)
          }
          val _tmpBlog: Long
          _tmpBlog = _cursor.getLong(2)
          // subscriptionLevel, at position 3, is nullable and stays null when the column is NULL.
          val _tmpSubscriptionLevel: Long?
          if (_cursor.isNull(3)) {
            _tmpSubscriptionLevel = null
          } else {
            _tmpSubscriptionLevel = _cursor.getLong(3)
          }
          val _tmpTitle: String
          _tmpTitle = _cursor.getString(4)
          val _tmpDaNick: String?
          if (_cursor.isNull(5)) {
            _tmpDaNick = null
          } else {
            _tmpDaNick = _cursor.getString(5)
          }
          val _tmpFlags: Flags32<VideoStreamEntity.StreamFlag>
          val _tmp: Int
          _tmp = _cursor.getInt(6)
          // The stored integer is wrapped with the StreamFlag class, mirroring how blog flags are
          // handled.
          _tmpFlags = Flags32(_tmp, VideoStreamEntity.StreamFlag::class.java)
          val _tmpTeaser: String?
          if (_cursor.isNull(7)) {
            _tmpTeaser = null
          } else {
            _tmpTeaser = _cursor.getString(7)
          }
          val _tmpData: String?
          if (_cursor.isNull(8)) {
            _tmpData = null
          } else {
            _tmpData = _cursor.getString(8)
          }
          val _tmpVid: String?
          if (_cursor.isNull(9)) {
            _tmpVid = null
          } else {
            _tmpVid = _cursor.getString(9)
          }
          val _tmpDescription: String?
          if (_cursor.isNull(10)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _cursor.getString(10)
          }
          val _tmpPublishTime: Long
          _tmpPublishTime = _cursor.getLong(11)
          val _tmpStartTime: Long?
          if (_cursor.isNull(12)) {
            _tmpStartTime = null
          } else {
            _tmpStartTime = _cursor.getLong(12)
          }
          val _tmpWsStreamChannel: String
          _tmpWsStreamChannel = _cursor.getString(13)
          val _tmpWsChatChannel: String
          _tmpWsChatChannel = _cursor.getString(14)
          val _tmpWsChatChannelPrivate: String?
          if (_cursor.isNull(15)) {
            _tmpWsChatChannelPrivate = null
          } else {
            _tmpWsChatChannelPrivate = _cursor.getString(15)
          }
          val _tmpWsStreamViewersChannel: String?
          if (_cursor.isNull(16)) {
            _tmpWsStreamViewersChannel = null
          } else {
            _tmpWsStreamViewersChannel = _cursor.getString(16)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _cursor.getLong(17)
          val _tmpViewersCount: Int
          _tmpViewersCount = _cursor.getInt(18)
          val _tmpLikesCount: Int
          _tmpLikesCount = _cursor.getInt(19)
          val _tmpChatSameMessageTimeout: Int
          _tmpChatSameMessageTimeout = _cursor.getInt(20)
          val _tmpChatAnyMessageTimeout: Int
          _tmpChatAnyMessageTimeout = _cursor.getInt(21)
          val _tmpServerIntId: Long
          _tmpServerIntId = _cursor.getLong(22)
          // The constructor takes the values in SELECT order, from _id through serverIntId. gen is
          // the only one set after construction, from position 23.
          _tmpVideoStream = VideoStreamEntity(_tmpId, _tmpServerId, _tmpBlog, _tmpSubscriptionLevel,
              _tmpTitle, _tmpDaNick, _tmpFlags, _tmpTeaser, _tmpData, _tmpVid, _tmpDescription,
              _tmpPublishTime, _tmpStartTime, _tmpWsStreamChannel, _tmpWsChatChannel,
              _tmpWsChatChannelPrivate, _tmpWsStreamViewersChannel, _tmpCreatedAt,
              _tmpViewersCount, _tmpLikesCount, _tmpChatSameMessageTimeout,
              _tmpChatAnyMessageTimeout, _tmpServerIntId)
          val _tmpGen: Long
          _tmpGen = _cursor.getLong(23)
          _tmpVideoStream.gen = _tmpGen
          // A later row for the same blog replaces this entry.
          _map.put(_tmpKey, _tmpVideoStream)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Loads one Level per blog key, following the same empty-map and 999-key rules as loadUsers.
   */
  fun loadLevels(_map: LongSparseArray<Level?>): Unit {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false, { loadLevels(it) })
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Joins VideoStreams to Levels through subscriptionLevel and selects the stream's blog as
    // position 21, so levels end up keyed by blog id. Streams with no level or an unmatched
    // subscriptionLevel produce no row, and a blog with several matching streams keeps the level
    // from the last such row.
    _stringBuilder.append("SELECT `Levels`.`archivedAt` AS `archivedAt`,`Levels`.`promoId` AS `promoId`,`Levels`.`createAt` AS `createAt`,`Levels`.`owner` AS `owner`,`Levels`.`blog` AS `blog`,`Levels`.`data` AS `data`,`Levels`.`name` AS `name`,`Levels`.`price` AS `price`,`Levels`.`currencyPrice` AS `currencyPrice`,`Levels`.`offTime` AS `offTime`,`Levels`.`promoDescription` AS `promoDescription`,`Levels`.`promoActivationsLeft` AS `promoActivationsLeft`,`Levels`.`discountPercent` AS `discountPercent`,`Levels`.`discountPrice` AS `discountPrice`,`Levels`.`discountEndTime` AS `discountEndTime`,`Levels`.`trialDays` AS `trialDays`,`Levels`.`flags` AS `flags`,`Levels`.`position` AS `position`,`Levels`.`_id` AS `_id`,`Levels`.`serverId` AS `serverId`,`Levels`.`gen` AS `gen`,_junction.`blog` FROM `VideoStreams` AS _junction INNER JOIN `Levels` ON (_junction.`subscriptionLevel` = `Levels`.`_id`) WHERE _junction.`blog` IN (")
    val _inputSize: Int = AppHelpers.appendKeyedValue(_map, _stringBuilder, ")")
    val _sql: String = _stringBuilder.toString()
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    var _argIndex: Int = 1
    for (_i: Int in 0 until _map.size()) {
      _argIndex = AppHelpers.writeFieldAndSum(_map, _i, _statement, _argIndex, _argIndex, 1)
    }
    val _cursor: Cursor = query(`__db`, `_statement`, false)
    try {
      // The junction key is the last selected column.
      val _itemKeyIndex: Int = 21
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: Level
          // Positions 0 to 20 are assigned strictly in SELECT order, whatever the field names
          // suggest. For instance, position 0 (archivedAt) fills blogId and position 2 (createAt)
          // fills order, so the SELECT list and these reads must be edited together.
          _item_1 = Level()
          val _tmpBlog: Long?
          if (_cursor.isNull(0)) {
            _tmpBlog = null
          } else {
            _tmpBlog = _cursor.getLong(0)
          }
          _item_1.blogId = _tmpBlog
          val _tmpTitle: String?
          if (_cursor.isNull(1)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _cursor.getString(1)
          }
          _item_1.title = _tmpTitle
          val _tmpCreatedTime: Long
          _tmpCreatedTime = _cursor.getLong(2)
          _item_1.order = _tmpCreatedTime
          val _tmpOwner: Long?
          if (_cursor.isNull(3)) {
            _tmpOwner = null
          } else {
            _tmpOwner = _cursor.getLong(3)
          }
          _item_1.createdTime = _tmpOwner
          val _tmpUpdatedTime: Long?
          if (_cursor.isNull(4)) {
            _tmpUpdatedTime = null
          } else {
            _tmpUpdatedTime = _cursor.getLong(4)
          }
          _item_1.updatedTime = _tmpUpdatedTime
          val _tmpData: String?
          _tmpData = _cursor.getString(5)
          _item_1.data = _tmpData
          val _tmpName: String
          _tmpName = _cursor.getString(6)
          _item_1.name = _tmpName
          val _tmpPrice: BigDecimal
          val _tmp: Double
          _tmp = _cursor.getDouble(7)
          // The price column is read as a double and turned into a BigDecimal by
          // Converters.doubleToBigDecimal.
          _tmpPrice = Converters.doubleToBigDecimal(_tmp)
          _item_1.price = _tmpPrice
          val _tmpCurrency: String
          _tmpCurrency = _cursor.getString(8)
          _item_1.currency = _tmpCurrency
          val _tmpMinAmount: Long?
          if (_cursor.isNull(9)) {
            _tmpMinAmount = null
          } else {
            _tmpMinAmount = _cursor.getLong(9)
          }
          _item_1.minAmount = _tmpMinAmount
          val _tmpSlug: String?
          if (_cursor.isNull(10)) {
            _tmpSlug = null
          } else {
            _tmpSlug = _cursor.getString(10)
          }
          _item_1.slug = _tmpSlug
          val _tmpRank: Int?
          if (_cursor.isNull(11)) {
            _tmpRank = null
          } else {
            _tmpRank = _cursor.getInt(11)
          }
          _item_1.rank = _tmpRank
          val _tmpPosition: Int?
          if (_cursor.isNull(12)) {
            _tmpPosition = null
          } else {
            _tmpPosition = _cursor.getInt(12)
          }
          _item_1.position = _tmpPosition
          val _tmpTotalAmount: BigDecimal
          // Position 13 (discountPrice) may be NULL, and the nullable double is handed to the same
          // converter as it is.
          val _tmp_1: Double?
          if (_cursor.isNull(13)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _cursor.getDouble(13)
          }
          _tmpTotalAmount = Converters.doubleToBigDecimal(_tmp_1)
          _item_1.totalAmount = _tmpTotalAmount
          val _tmpPostsCount: Long?
          if (_cursor.isNull(14)) {
            _tmpPostsCount = null
          } else {
            _tmpPostsCount = _cursor.getLong(14)
          }
          _item_1.postsCount = _tmpPostsCount
          val _tmpDonatesCount: Int?
          if (_cursor.isNull(15)) {
            _tmpDonatesCount = null
          } else {
            _tmpDonatesCount = _cursor.getInt(15)
          }
          _item_1.donatesCount = _tmpDonatesCount
          val _tmpFlags: Int
          _tmpFlags = _cursor.getInt(16)
          // The stored flags integer is wrapped with the SubscriptionFlag class.
          _item_1.attributes = Flags32(_tmpFlags, SubscriptionFlag::class.java)
          val _tmpSortIndex: Int
          _tmpSortIndex = _cursor.getInt(17)
          // Position 17 (position) is stored in count.
          _item_1.count = _tmpSortIndex
          val _tmpId: Long
          _tmpId = _cursor.getLong(18)
          _item_1._id = _tmpId
          val _tmpServerId: String?
          if (_cursor.isNull(19)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _cursor.getString(19)
          }
          _item_1.serverId = _tmpServerId
          val _tmpGen: Long
          _tmpGen = _cursor.getLong(20)
          _item_1.gen = _tmpGen
          // Replaces the blog's placeholder; when several streams of one blog match, the last
          // row's level remains.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Holds the only conversions in this class between PriceType and the text stored in
   * subscriptionKind. Both directions use the same three lower-case names, so the strings and the
   * enum constants must be changed together.
   */
  public companion object {
    /**
     * Maps none, free and paid to their lower-case names. Any other PriceType constant falls to
     * else and throws IllegalArgumentException with the value in the message.
     */
    @JvmStatic
    fun subscriptionKindToString(__bridge: BlogDao_Impl, _value: PriceType):
        String = when (_value) {
      PriceType.none -> "none"
      PriceType.free -> "free"
      PriceType.paid -> "paid"
      else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value)
    }

    /**
     * Inverse of the mapping above, using an exact, case-sensitive match. "free" gives
     * PriceType.free, while "FREE" or "unknown" throws IllegalArgumentException, and every Blog
     * mapper in this class lets that exception propagate.
     */
    @JvmStatic
    fun subscriptionKindFromString(_value: String): PriceType = when (_value) {
      "none" -> PriceType.none
      "free" -> PriceType.free
      "paid" -> PriceType.paid
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
  }
}
