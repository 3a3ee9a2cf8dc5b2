package app.db.dao

import android.database.Cursor
import app.cache.entities.BlogFeatureFlag
import app.cache.entities.Blog
import app.cache.entities.Media
import app.cache.entities.Post
import app.cache.entities.PriceType
import app.cache.entities.User
import app.core.StringUtils
import entity.Entity
import app.database.TypeConverters
import app.db.query.DatabaseConfig
import app.db.query.EntityInsertionAdapter
import app.download.AppHelpers
import app.storage2.Flags32 as BitFlags
import to.telnetor.android.data.db.AppDatabase_Impl

/**
 * Reads and writes `Media` rows, and fills caller-supplied maps of blogs, posts, users and media
 * lists keyed by `_id` or `postId`.
 */
class MediaDao(val database: AppDatabase_Impl) : BaseEntityDao("Media") {

    val converters: TypeConverters
    val insertAdapter: EntityInsertionAdapter

    val updateAdapter: DatabaseConfig

    val clearQuery: PostsSqlStatement

    init {
        this.converters = TypeConverters()
        this.insertAdapter = EntityInsertionAdapter(database, false, 17)

        DatabaseConfig(database, false, 28)
        this.updateAdapter = DatabaseConfig(database, false, 29)

        this.clearQuery = PostsSqlStatement(database, 5)
    }

    override fun insertRow(ent: Entity): Long {

        // The cast comes before any database call, so a non-`Media` argument throws
        // `ClassCastException` before `b()` or `c()` run.
        val media = ent as Media

        this.database.b()
        this.database.c()

        return try {

            val rowId: Long = this.insertAdapter.B(media)
            // Reached only when the insert returns normally; `l()` in the finally block runs
            // either way.
            database.r()
            rowId
        } finally {
            database.l()
        }
    }

    override fun updateRow(ent: Entity): Int {


        val media = ent as Media
        this.database.b()
        this.database.c()
        try {
            // `r()` runs only after `y()` returns; if it throws, only `l()` runs before the
            // exception propagates.
            val result = this.updateAdapter.y(media)
            database.r()
            return result
        } finally {
            this.database.l()
        }
    }

    companion object {

        // Columns missing from the cursor are left at the entity's defaults
        @JvmStatic
        fun readMedia(cursor: Cursor): Media {
            val indexId = Fa.H_2.U(cursor, "_id")
            val indexPostId = Fa.H_2.U(cursor, "postId")
            val indexBlogId = Fa.H_2.U(cursor, "blogId")
            val indexUrl = Fa.H_2.U(cursor, "type")
            val indexData = Fa.H_2.U(cursor, "data")
            val indexPosition = Fa.H_2.U(cursor, "position")
            val indexServerId = Fa.H_2.U(cursor, "serverId")
            val indexGen = Fa.H_2.U(cursor, "gen")

            return Media().apply {

                if (indexId != -1) {

                    id = cursor.getLong(indexId)
                }

                if (indexPostId != -1) {

                    postId = cursor.getLong(indexPostId)
                }

                if (indexBlogId != -1) {

                    blogId = cursor.getLong(indexBlogId)
                }

                if (indexUrl != -1) {

                    setUrl(cursor.getString(indexUrl))
                }

                if (indexData != -1) {

                    setData(cursor.getString(indexData))
                }

                if (indexPosition != -1) {

                    position = cursor.getInt(indexPosition)
                }

                if (indexServerId != -1) {

                    val serverId = if (cursor.isNull(indexServerId)) null else cursor.getString(indexServerId)

                    setServerId(serverId)
                }

                if (indexGen != -1) {

                    setGen(cursor.getLong(indexGen))
                }
            }
        }
    }

    override fun createEntity(): Entity {

        return Media()
    }

    override fun executeUpdate(query: app.closures.D_2): Int {

        val database = database

        database.b()

        val output: Int

        val _cursor = G4.O_2.p0(database, query, false)

        output = try {

            if (_cursor.moveToFirst()) {

                // Only the first column of the first row is returned; an empty result yields 0.
                _cursor.getInt(0)
            } else {

                0
            }

        } finally {

            _cursor.close()
        }

        return output
    }

    override fun queryRows(query: app.closures.D_2): ArrayList<Entity> {

        val database = database

        database.b()

        val cursor = G4.O_2.p0(database, query, false)

        val output = cursor.use {

            // Presized to the row count, so an empty result gives an empty list rather than null.
            val list = ArrayList<Entity>(cursor.getCount())

            while (cursor.moveToNext()) {

                val media = readMedia(cursor)

                list.add(media)
            }

            list
        }

        return output
    }

    override fun queryRow(query: app.closures.D_2): Entity? {

        val database = database

        database.b()

        var output: Entity? = null

        val cursor = G4.O_2.p0(database, query, false)

        cursor.use {

            // Only the first row is mapped; further rows are ignored, and an empty result returns
            // null.
            if (cursor.moveToFirst()) {

                output = readMedia(cursor)
            }
        }

        return output
    }

    fun fillBlogsById(sparseArray: y.r_2<Blog>) {

        if (sparseArray.e()) {
            return
        }

        // Too many keys for a single statement: fetch through the chunked helper
        if (sparseArray.k() > 999) {

            H4.u_2.R(sparseArray, false, EntityMapper(this, 1))

            return
        }

        val builder = StringUtils.newBuilder("SELECT `owner`,`cover`,`priceLimitsPost`,`priceLimitsDonation`,`priceLimitsLevel`,`maxLevelPrice`,`flags`,`title`,`blogUrl`,`subscribersCount`,`postsCount`,`subscriptionKind`,`description`,`signedQuery`,`socialLinks`,`allowedReactionList`,`reactionsDisabled`,`_id`,`serverId`,`gen` FROM `Blogs` WHERE `_id` IN (")

        val argCount = AppHelpers.appendPlaceholders(sparseArray, builder, ")")

        val sql = builder.toString()
        val stmt = H4.u_2.r(argCount, sql)

        // SQLite bind indices start at 1, and `bindKeyAt` returns the index for the next key, so
        // three keys bind positions 1, 2 and 3.
        var argIndex = 1

        for (index in 0 until sparseArray.k()) {

            argIndex = AppHelpers.bindKeyAt(sparseArray, index, stmt, argIndex, argIndex, 1)
        }

        val cursor = G4.O_2.p0(this.database, stmt, false)

        try {

            val keyIndex = Fa.H_2.U(cursor, "_id")

            // Without an `_id` column nothing can be matched, so the map is left untouched; the
            // finally block still closes the cursor.
            if (keyIndex == -1) {
                return
            }

            while (cursor.moveToNext()) {

                val key = cursor.getLong(keyIndex)

                // Rows whose key is not in the map are skipped, and keys with no matching row keep
                // whatever value they already had.
                if (sparseArray.b(key)) {

                    val blog = Blog()

                    // These indices follow the column order of the SELECT above; reordering or
                    // adding columns there means renumbering every read here.
                    blog.owner = cursor.getLong(0)
                    blog.cover = cursor.getLong(1)
                    blog.priceLimitsPost = cursor.getInt(2)
                    blog.priceLimitsDonation = cursor.getInt(3)
                    blog.priceLimitsLevel = cursor.getInt(4)
                    blog.maxLevelPrice = cursor.getInt(5)
                    blog.flags = BitFlags(cursor.getInt(6), BlogFeatureFlag::class.java)
                    blog.setTitle(cursor.getString(7))
                    blog.setBlogUrl(cursor.getString(8))
                    blog.subscribersCount = cursor.getInt(9)
                    blog.postsCount = cursor.getInt(10)

                    val kind: String = cursor.getString(11)

                    // An unknown stored value throws here, aborting the rest of the fill; entries
                    // already stored stay filled and the cursor is still closed.
                    val priceType = when (kind) {
                        "free" -> PriceType.free
                        "none" -> PriceType.none
                        "paid" -> PriceType.paid
                        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + kind)
                    }

                    blog.setSubscriptionKind(priceType)
                    blog.setDescription(cursor.getString(12))
                    blog.setSignedQuery(cursor.getString(13))
                    blog.setSocialLinks(cursor.getString(14))
                    blog.setAllowedReactionList(converters.toReactionList(cursor.getString(15)))
                    // Any nonzero stored integer reads as true.
                    blog.reactionsDisabled = cursor.getInt(16) != 0
                    blog.set_id(cursor.getLong(17))
                    blog.setServerId(if (cursor.isNull(18)) null else cursor.getString(18))
                    blog.setGen(cursor.getLong(19))

                    // Replaces the value stored under this key with the freshly read blog.
                    sparseArray.i(key, blog)
                }
            }

        } finally {

            cursor.close()
        }
    }

    /**
     * Groups media rows under their `postId`; each key must already map to a list, which is
     * appended to and never cleared.
     */
    fun fillMediaByPostId(sparseArray: y.r_2<ArrayList<Media>>) {

        if (sparseArray.e()) {
            return
        }

        // Too many keys for a single statement: fetch through the chunked helper
        if (sparseArray.k() > 999) {

            H4.u_2.R(sparseArray, true, EntityMapper(this, 3))

            return
        }

        val builder1 = StringUtils.newBuilder("SELECT `_id`,`postId`,`blogId`,`type`,`data`,`position`,`serverId`,`gen` FROM `Media` WHERE `postId` IN (")

        val _argCount = AppHelpers.appendPlaceholders(sparseArray, builder1, ")")

        val _sql = builder1.toString()
        val _stmt = H4.u_2.r(_argCount, _sql)

        var _argIndex = 1

        for (_i in 0 until sparseArray.k()) {

            _argIndex = AppHelpers.bindKeyAt(sparseArray, _i, _stmt, _argIndex, _argIndex, 1)
        }

        val _cursor = G4.O_2.p0(this.database, _stmt, false)

        try {

            // Media rows are matched on `postId`, not `_id`, so one key can collect many rows.
            val _itemKeyIndex = Fa.H_2.U(_cursor, "postId")

            if (_itemKeyIndex == -1) {
                return
            }

            while (_cursor.moveToNext()) {

                val _key = _cursor.getLong(_itemKeyIndex)


                val _tmpRelation = sparseArray.c(_key)

                // Keys mapped to null are skipped rather than given a new list, so their media are
                // dropped.
                if (_tmpRelation != null) {

                    // Filling the same map twice appends each matching row again.
                    val media = Media()

                    val _tmpSelfValue : Long

                    _tmpSelfValue = _cursor.getLong(0)

                    media.id = _tmpSelfValue
                    val _tmpPostId2Tmp: Long

                    _tmpPostId2Tmp = _cursor.getLong(1)

                    media.postId = _tmpPostId2Tmp
                    val _tmpBlogId2Tmp: Long

                    _tmpBlogId2Tmp = _cursor.getLong(2)

                    media.blogId = _tmpBlogId2Tmp
                    val _tmpUrl2: String?
                    _tmpUrl2 = _cursor.getString(3)

                    media.setUrl(_tmpUrl2)
                    var _tmpData2: String?
                    _tmpData2 = _cursor.getString(4)

                    media.setData(_tmpData2)
                    var _tmpPosition2: Int
                    _tmpPosition2 = _cursor.getInt(5)

                    media.position = _tmpPosition2
                    var _tmpServerId2: String?
                    if (_cursor.isNull(6)) {

                        _tmpServerId2 = null
                    } else {

                        _tmpServerId2 = _cursor.getString(6)
                    }

                    media.setServerId(_tmpServerId2)
                    var _tmpGen2: Long
                    _tmpGen2 = _cursor.getLong(7)

                    media.setGen(_tmpGen2)

                    _tmpRelation.add(media)
                }
            }

        } finally {

            _cursor.close()
        }
    }

    fun fillPostsById(sparseArray: y.r_2<Post>) {

        if (sparseArray.e()) {
            return
        }

        // Too many keys for a single statement: fetch through the chunked helper
        if (sparseArray.k() > 999) {

            H4.u_2.R(sparseArray, false, EntityMapper(this, 2))

            return
        }

        val builder = StringUtils.newBuilder("SELECT `blogServerId`,`blog`,`user`,`hasAccess`,`isPublished`,`isPinned`,`publishTime`,`currencyPrices`,`reacted`,`reactions`,`reactionsDisabled`,`signedQuery`,`numId`,`title`,`subscriptionLevel`,`isCommentsDenied`,`createdAt`,`postTeaserData`,`postData`,`comments`,`advertiserInfo`,`headlines`,`_id`,`serverId`,`gen` FROM `Posts` WHERE `_id` IN (")

        val argCount = AppHelpers.appendPlaceholders(sparseArray, builder, ")")

        val sql = builder.toString()
        val stmt = H4.u_2.r(argCount, sql)

        var argIndex = 1

        for (index in 0 until sparseArray.k()) {

            argIndex = AppHelpers.bindKeyAt(sparseArray, index, stmt, argIndex, argIndex, 1)
        }

        val cursor = G4.O_2.p0(this.database, stmt, false)

        try {

            val keyIndex = Fa.H_2.U(cursor, "_id")

            if (keyIndex == -1) {
                return
            }

            while (cursor.moveToNext()) {

                val key = cursor.getLong(keyIndex)

                // As with blogs, only requested keys are filled and unmatched keys keep their old
                // value.
                if (sparseArray.b(key)) {

                    val post = Post()

                    // Nullable columns are checked with `isNull` first so NULL stays null instead
                    // of becoming an empty or zero value.
                    post.blogServerId = if (cursor.isNull(0)) null else cursor.getString(0)
                    post.blog = cursor.getLong(1)
                    post.user = cursor.getLong(2)
                    post.hasAccess = cursor.getInt(3) != 0
                    post.isPublished = cursor.getInt(4) != 0
                    post.isPinned = cursor.getInt(5) != 0
                    post.publishTime = cursor.getLong(6)
                    post.setCurrencyPrices(converters.toCurrencyPrices(cursor.getString(7)))
                    post.setReacted(TypeConverters.toReacted(if (cursor.isNull(8)) null else cursor.getString(8)))
                    post.setReactions(converters.toReactions(cursor.getString(9)))
                    post.reactionsDisabled = cursor.getInt(10) != 0
                    post.setSignedQuery(cursor.getString(11))
                    post.numId = cursor.getLong(12)
                    post.title = if (cursor.isNull(13)) null else cursor.getString(13)
                    // Without the null check a NULL level would read back as 0, indistinguishable
                    // from a stored level of 0.
                    post.subscriptionLevel = if (cursor.isNull(14)) null else cursor.getLong(14)
                    post.isCommentsDenied = cursor.getInt(15) != 0
                    post.createdAt = cursor.getLong(16)
                    post.setPostTeaserData(cursor.getString(17))
                    post.setPostData(cursor.getString(18))
                    post.comments = cursor.getLong(19)
                    post.advertiserInfo = if (cursor.isNull(20)) null else cursor.getString(20)
                    post.setHeadlines(converters.toHeadlines(cursor.getString(21)))
                    post.set_id(cursor.getLong(22))
                    post.setServerId(if (cursor.isNull(23)) null else cursor.getString(23))
                    post.setGen(cursor.getLong(24))

                    // Each matched key gets a new `Post` built entirely from this row.
                    sparseArray.i(key, post)
                }
            }

        } finally {

            cursor.close()
        }
    }

    fun fillUsersById(sparseArray: y.r_2<User>) {

        if (sparseArray.e()) {
            return
        }

        // Too many keys for a single statement: fetch through the chunked helper
        if (sparseArray.k() > 999) {

            H4.u_2.R(sparseArray, false, EntityMapper(this, 0))

            return
        }

        val builder = StringUtils.newBuilder("SELECT `avatar`,`name`,`email`,`hasAvatar`,`blocked`,`_id`,`serverId`,`gen` FROM `Users` WHERE `_id` IN (")

        val argCount = AppHelpers.appendPlaceholders(sparseArray, builder, ")")

        val sql = builder.toString()
        val stmt = H4.u_2.r(argCount, sql)

        var argIndex = 1

        for (index in 0 until sparseArray.k()) {

            argIndex = AppHelpers.bindKeyAt(sparseArray, index, stmt, argIndex, argIndex, 1)
        }

        val cursor = G4.O_2.p0(this.database, stmt, false)

        try {

            // If `_id` is absent from the result, no user can be matched and the map is returned
            // as given.
            val keyIndex = Fa.H_2.U(cursor, "_id")

            if (keyIndex == -1) {
                return
            }

            while (cursor.moveToNext()) {

                val key = cursor.getLong(keyIndex)

                if (sparseArray.b(key)) {

                    val user = User()

                    user.avatar = cursor.getLong(0)
                    user.setName(cursor.getString(1))
                    user.setEmail(cursor.getString(2))
                    user.hasAvatar = cursor.getInt(3) != 0
                    user.blocked = cursor.getInt(4) != 0
                    user.set_id(cursor.getLong(5))
                    user.setServerId(if (cursor.isNull(6)) null else cursor.getString(6))
                    user.setGen(cursor.getLong(7))

                    // Replaces the value stored under this key with the user read from this row.
                    sparseArray.i(key, user)
                }
            }

        } finally {

            cursor.close()
        }
    }

}
