/*
 * Runs one of several fixed operations through a single three-argument invoke, picked by the kind
 * value given at construction, so each instance always takes the same branch. Kinds 0 to 2 combine
 * scope, measurable and spec values into one V0.S_2 call. Kinds 3, 5, 7 and 8 read one page of
 * cached rows, ordered by position, into a list. Kinds 4 and 6 merge a network response into the
 * local database, and every other kind hands a tag response to EntityMapper.saveTag. Arguments
 * arrive as Any? and are cast per branch, so passing the wrong types for a kind ends in a
 * ClassCastException.
 */
package app.core

import app.cache.dao.BlogDonateDaoImpl
import app.cache.dao.BlogEventDaoImpl
import app.cache.dao.PostSaleDaoImpl
import app.cache.dao.SubscriberDaoImpl
import app.cache.entities.BlogDonate
import app.cache.entities.BlogEvent
import app.cache.entities.PostSale
import app.cache.entities.Subscriber
import app.cache.entities.Tag
import app.cache.entities.User
import app.coroutine2.SuspendFunction3
import app.database.TypeConverters
import app.ui.layout.PageBinder
import media.links.ScreenLambda
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.network.models.DonationResponse
import to.telnetor.android.data.network.models.SubscriberResponse
import to.telnetor.android.data.network.models.TagResponse
import to.telnetor.android.domain.interactors.EntityMapper

/**
 * kind is read on every invoke and never changes, so an instance stays on one branch; any value
 * outside 0 to 8, negative ones included, falls through to the tag branch.
 */
class DatabaseOperation(val kind: Int) : SuspendFunction3 {
    /**
     * The return type is Any? because the branches differ: an ArrayList for the paged reads, Unit
     * for the writes, and whatever the V0.S_2 call returns for kinds 0 to 2.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            val scope = p1 as V0.S_2
            // measurable.B is given the a value of spec, and the result supplies both the a and
            // b_2 values passed to j0, alongside ScreenLambda(7) and a PageBinder that wraps the
            // same placeable.
            val placeable = (p2 as V0.O_2).B((p3 as v1.c_2).a)
            V0.S_2.j0(
                scope,
                placeable.a, placeable.b_2,
                ScreenLambda(7),
                PageBinder(placeable, 12)
            )
        }

        1 -> {
            val scope = p1 as V0.S_2
            val measurable = p2 as V0.O_2
            val spec = p3 as v1.c_2
            // slotSize comes from scope.r0 applied to j0.b.a, and the doubled value is used twice:
            // as the first argument to v1.d_2.i and as the amount taken off placeable.a below.
            val slotSize = scope.r0(j0.b.a)
            // Example: with slotSize 8, v1.d_2.i receives 16, 0 and spec.a, and x later receives
            // placeable.a minus 16, so a placeable.a of 100 gives 84.
            val placeable = measurable.B(v1.d_2.i(slotSize * 2, 0, spec.a))
            // b_2 passes through unchanged and the reduced a goes to x with j0.a_2(slotSize, 1,
            // placeable); kind 2 passes 0 in that middle position instead.
            V0.S_2.x(
                scope,
                placeable.a - slotSize * 2,
                placeable.b_2,
                j0.a_2(slotSize, 1, placeable)
            )
        }

        2 -> {
            val scope = p1 as V0.S_2
            val measurable = p2 as V0.O_2
            val spec = p3 as v1.c_2
            // Mirrors kind 1 on the other value: slotSize comes from j0.b.b, and the doubled
            // amount is the second argument to v1.d_2.i and is taken off b_2 while a stays as
            // measured; b_2 of 50 with slotSize 5 gives 40.
            val slotSize = scope.r0(j0.b.b)
            val placeable = measurable.B(v1.d_2.i(0, slotSize * 2, spec.a))
            V0.S_2.x(
                scope,
                placeable.a,
                placeable.b_2 - slotSize * 2,
                j0.a_2(slotSize, 0, placeable)
            )
        }

        3 -> {
            val db = p1 as AppDatabase
            val limit = p2 as Int
            val offset = p3 as Int
            val daoImpl: SubscriberDaoImpl = db.subscriberDao()
            // The SQL has two placeholders, LIMIT first and OFFSET second; limit goes in at index
            // 1 and offset at index 2 below, each widened to Long. With limit 20 and offset 40, at
            // most the 41st to 60th rows by ascending position come back, and an offset past the
            // end gives an empty list.
            val _statement = H4.u_2.r(2, "SELECT * FROM Subscribers ORDER BY position ASC LIMIT ? OFFSET ?")
            _statement.t(1, limit.toLong())
            _statement.t(2, offset.toLong())
            daoImpl.database.b()
            val _cursor = G4.O_2.p0(daoImpl.database, _statement, false)
            try {
                // Each column index is looked up once by name and reused for every row; the local
                // name of each index follows the Subscriber field it fills in the loop, not the
                // column it reads.
                val _cursorIndexOfUserServerId = Fa.H_2.V(_cursor, "userServerId")
                val _cursorIndexOfMonthlyPrice = Fa.H_2.V(_cursor, "price")
                val _cursorIndexOfUserId = Fa.H_2.V(_cursor, "subscribedAt")
                val _cursorIndexOfExpireTime = Fa.H_2.V(_cursor, "unsubscribedAt")
                val _cursorIndexOfIsActive = Fa.H_2.V(_cursor, "isSubscribed")
                val _cursorIndexOfTotalPaid = Fa.H_2.V(_cursor, "payments")
                val _cursorIndexOfLevel = Fa.H_2.V(_cursor, "position")
                val _cursorIndexOfId = Fa.H_2.V(_cursor, "_id")
                val _cursorIndexOfGen = Fa.H_2.V(_cursor, "gen")
                // The list is presized to the cursor's row count; with no rows the loop never runs
                // and an empty list is returned.
                val _result = ArrayList<Subscriber>(_cursor.count)
                while (_cursor.moveToNext()) {
                    val _item = Subscriber()
                    val _tmpUserServerId = _cursor.getString(_cursorIndexOfUserServerId)
                    _item.userServerId = _tmpUserServerId
                    val _tmp = _cursor.getDouble(_cursorIndexOfMonthlyPrice)
                    // The price and payments columns are read as doubles and turned into
                    // BigDecimal by TypeConverters.doubleToBigDecimal.
                    _item.monthlyPrice = TypeConverters.doubleToBigDecimal(_tmp)
                    _item.userId = _cursor.getLong(_cursorIndexOfUserId)
                    // unsubscribedAt is the only column in this mapping read with an isNull check,
                    // so a SQL NULL leaves expireTime null rather than 0.
                    _item.expireTime = if (_cursor.isNull(_cursorIndexOfExpireTime)) null else _cursor.getLong(_cursorIndexOfExpireTime)
                    val _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive)
                    // Any non-zero integer stored in isSubscribed reads as true; only 0 reads as
                    // false.
                    _item.isActive = _tmpIsActive != 0
                    val _tmpTotalPaid = TypeConverters.doubleToBigDecimal(_cursor.getDouble(_cursorIndexOfTotalPaid))
                    _item.totalPaid = _tmpTotalPaid
                    _item.level = _cursor.getInt(_cursorIndexOfLevel)
                    _item._id = _cursor.getLong(_cursorIndexOfId)
                    _item.gen = _cursor.getLong(_cursorIndexOfGen)
                    _result.add(_item)
                }
                _result
            } finally {
                _cursor.close()
                _statement.b()
            }
        }

        4 -> {
            val db = p1 as AppDatabase
            val response = p2 as SubscriberResponse
            val existingEntity: Subscriber? = p3 as Subscriber?
            val user = db.userDao().findByServerId(response.id) as User? ?: User()
            user.serverId = response.id
            user.name = response.name
            user.avatarUrl = response.email
            // The photo is obtained before the user is saved so that its _id can be stored in
            // localId in the same save.
            val photo = EntityMapper.getOrCreatePhoto(db, response.avatarUrl)
            user.localId = photo._id
            db.userDao().save(user)

            // A subscriber passed as p3 is updated in place. Only when p3 is null is the table
            // searched by userServerId, taking the first matching row, and a new Subscriber is
            // used when none matches.
            val targetEntity: Subscriber = existingEntity ?: run {
                val daoImpl: SubscriberDaoImpl = db.subscriberDao()
                val _statement = H4.u_2.r(1, "SELECT * FROM Subscribers WHERE userServerId = ? LIMIT 1")
                _statement.l(1, response.id)
                daoImpl.database.b()
                val _cursor = G4.O_2.p0(daoImpl.database, _statement, false)
                val _found: Subscriber? = try {
                    val _cursorIndexOfUserServerId = Fa.H_2.V(_cursor, "userServerId")
                    val _cursorIndexOfMonthlyPrice = Fa.H_2.V(_cursor, "price")
                    val _cursorIndexOfUserId = Fa.H_2.V(_cursor, "subscribedAt")
                    val _cursorIndexOfExpireTime = Fa.H_2.V(_cursor, "unsubscribedAt")
                    val _cursorIndexOfIsActive = Fa.H_2.V(_cursor, "isSubscribed")
                    val _cursorIndexOfTotalPaid = Fa.H_2.V(_cursor, "payments")
                    val _cursorIndexOfLevel = Fa.H_2.V(_cursor, "position")
                    val _cursorIndexOfId = Fa.H_2.V(_cursor, "_id")
                    val _cursorIndexOfGen = Fa.H_2.V(_cursor, "gen")
                    // moveToFirst returns false on an empty result, which yields null here and
                    // then a new Subscriber below.
                    if (_cursor.moveToFirst()) {
                        val _item = Subscriber()
                        _item.userServerId = _cursor.getString(_cursorIndexOfUserServerId)
                        _item.monthlyPrice = TypeConverters.doubleToBigDecimal(_cursor.getDouble(_cursorIndexOfMonthlyPrice))
                        _item.userId = _cursor.getLong(_cursorIndexOfUserId)
                        _item.expireTime = if (_cursor.isNull(_cursorIndexOfExpireTime)) null else _cursor.getLong(_cursorIndexOfExpireTime)
                        _item.isActive = _cursor.getInt(_cursorIndexOfIsActive) != 0
                        _item.totalPaid = TypeConverters.doubleToBigDecimal(_cursor.getDouble(_cursorIndexOfTotalPaid))
                        _item.level = _cursor.getInt(_cursorIndexOfLevel)
                        _item._id = _cursor.getLong(_cursorIndexOfId)
                        _item.gen = _cursor.getLong(_cursorIndexOfGen)
                        _item
                    } else {
                        null
                    }
                } finally {
                    _cursor.close()
                    _statement.b()
                }
                _found ?: Subscriber()
            }
            // Every field backed by the response is overwritten on each call, so applying the same
            // response twice stores the same values; level, _id and gen keep whatever was loaded,
            // or the defaults of a new Subscriber.
            targetEntity.userServerId = response.id
            targetEntity.monthlyPrice = response.price
            targetEntity.userId = response.onTime
            targetEntity.expireTime = response.offTime
            targetEntity.isActive = response.subscribed
            targetEntity.totalPaid = response.payments
            // position НЕ трогаем
            db.subscriberDao().save(targetEntity)
            // Write branches return Unit, so invoke always yields a value.
            Unit
        }

        5 -> {
            val db = p1 as AppDatabase
            val limit = p2 as Int
            val offset = p3 as Int
            val daoImpl: BlogDonateDaoImpl = db.blogDonateDao()
            // Same paging as kind 3, over BlogDonates ordered by ascending position, with limit at
            // index 1 and offset at index 2.
            val _statement = H4.u_2.r(2, "SELECT * FROM BlogDonates ORDER BY position ASC LIMIT ? OFFSET ?")
            _statement.t(1, limit.toLong())
            _statement.t(2, offset.toLong())
            daoImpl.database.b()
            val _cursor = G4.O_2.p0(daoImpl.database, _statement, false)
            try {
                // As in kind 3, each index is named after the BlogDonate field it fills in the
                // loop, not the column it reads.
                val _cursorIndexOfLocalId = Fa.H_2.V(_cursor, "userId")
                val _cursorIndexOfUserServerId = Fa.H_2.V(_cursor, "type")
                val _cursorIndexOfMessage = Fa.H_2.V(_cursor, "targetServerId")
                val _cursorIndexOfAmount = Fa.H_2.V(_cursor, "amount")
                val _cursorIndexOfCreatedTime = Fa.H_2.V(_cursor, "createdAt")
                val _cursorIndexOfStatus = Fa.H_2.V(_cursor, "position")
                val _cursorIndexOfId = Fa.H_2.V(_cursor, "_id")
                val _cursorIndexOfServerId = Fa.H_2.V(_cursor, "serverId")
                val _cursorIndexOfGen = Fa.H_2.V(_cursor, "gen")
                val _result = ArrayList<BlogDonate>(_cursor.count)
                while (_cursor.moveToNext()) {
                    val _item = BlogDonate()
                    _item.localId = _cursor.getLong(_cursorIndexOfLocalId)
                    _item.userServerId = _cursor.getString(_cursorIndexOfUserServerId)
                    // targetServerId and serverId are the two columns read with an isNull check
                    // here, so NULL stays null; the other columns are read directly.
                    _item.message=  if (_cursor.isNull(_cursorIndexOfMessage)) null else _cursor.getString(_cursorIndexOfMessage)
                    _item.amount = TypeConverters.doubleToBigDecimal(_cursor.getDouble(_cursorIndexOfAmount))
                    _item.createdTime = _cursor.getLong(_cursorIndexOfCreatedTime)
                    _item.status = _cursor.getInt(_cursorIndexOfStatus)
                    _item._id = _cursor.getLong(_cursorIndexOfId)
                    _item.serverId = if (_cursor.isNull(_cursorIndexOfServerId)) null else _cursor.getString(_cursorIndexOfServerId)
                    _item.gen = _cursor.getLong(_cursorIndexOfGen)
                    _result.add(_item)
                }
                _result
            } finally {
                _cursor.close()
                _statement.b()
            }
        }

        6 -> {
            val db = p1 as AppDatabase
            val response = p2 as DonationResponse
            val existingDonate: BlogDonate? = p3 as BlogDonate?
            val user = EntityMapper.saveExtendedUser(response.user, db)
            // The lookup order matches kind 4 but keys on serverId: the donate passed as p3, else
            // the first row whose serverId equals response.id, else a new BlogDonate.
            val targetDonate = existingDonate ?: run {
                val daoImpl: BlogDonateDaoImpl = db.blogDonateDao()
                val _statement = H4.u_2.r(1, "SELECT * FROM BlogDonates WHERE serverId = ? LIMIT 1")
                _statement.l(1, response.id)
                daoImpl.database.b()
                val _cursor = G4.O_2.p0(daoImpl.database, _statement, false)
                val _found: BlogDonate? = try {
                    val _cursorIndexOfLocalId = Fa.H_2.V(_cursor, "userId")
                    val _cursorIndexOfUserServerId = Fa.H_2.V(_cursor, "type")
                    val _cursorIndexOfMessage = Fa.H_2.V(_cursor, "targetServerId")
                    val _cursorIndexOfAmount = Fa.H_2.V(_cursor, "amount")
                    val _cursorIndexOfCreatedTime = Fa.H_2.V(_cursor, "createdAt")
                    val _cursorIndexOfStatus = Fa.H_2.V(_cursor, "position")
                    val _cursorIndexOfId = Fa.H_2.V(_cursor, "_id")
                    val _cursorIndexOfServerId = Fa.H_2.V(_cursor, "serverId")
                    val _cursorIndexOfGen = Fa.H_2.V(_cursor, "gen")
                    if (_cursor.moveToFirst()) {
                        val _item = BlogDonate()
                        _item.localId = _cursor.getLong(_cursorIndexOfLocalId)
                        _item.userServerId = _cursor.getString(_cursorIndexOfUserServerId)
                        _item.message = if (_cursor.isNull(_cursorIndexOfMessage)) null else _cursor.getString(_cursorIndexOfMessage)
                        _item.amount = TypeConverters.doubleToBigDecimal(_cursor.getDouble(_cursorIndexOfAmount))
                        _item.createdTime = _cursor.getLong(_cursorIndexOfCreatedTime)
                        _item.status = _cursor.getInt(_cursorIndexOfStatus)
                        _item._id = _cursor.getLong(_cursorIndexOfId)
                        _item.serverId = if (_cursor.isNull(_cursorIndexOfServerId)) null else _cursor.getString(_cursorIndexOfServerId)
                        _item.gen = _cursor.getLong(_cursorIndexOfGen)
                        _item
                    } else {
                        null
                    }
                } finally {
                    _cursor.close()
                    _statement.b()
                }
                _found ?: BlogDonate()
            }
            // status is never assigned here, so a loaded donate keeps its stored value and a new
            // one keeps its default.
            targetDonate.serverId = response.id
            targetDonate.localId = user._id
            // The enum constant's name is lowercased before storing, so a constant named ABC is
            // stored as abc.
            targetDonate.userServerId = response.type.name.lowercase()
            targetDonate.message = response.targetId
            targetDonate.amount = response.amount
            targetDonate.createdTime = response.createdAt
            db.blogDonateDao().save(targetDonate)
            Unit
        }

        7 -> {
            val db = p1 as AppDatabase
            val limit = p2 as Int
            val offset = p3 as Int
            val daoImpl: BlogEventDaoImpl = db.blogEventDao()
            // Same paging as kind 3, over BlogEvents ordered by ascending position.
            val _statement = H4.u_2.r(2, "SELECT * FROM BlogEvents ORDER BY position ASC LIMIT ? OFFSET ?")
            _statement.t(1, limit.toLong())
            _statement.t(2, offset.toLong())
            daoImpl.database.b()
            val _cursor = G4.O_2.p0(daoImpl.database, _statement, false)
            try {
                // Fifteen columns are looked up; as in the other reads, each index is named after
                // the BlogEvent field it fills, not the column it reads.
                val _cursorIndexOfCreatedTime = Fa.H_2.V(_cursor, "createdAt")
                val _cursorIndexOfType = Fa.H_2.V(_cursor, "eventType")
                val _cursorIndexOfUserCount = Fa.H_2.V(_cursor, "amount")
                val _cursorIndexOfUserId = Fa.H_2.V(_cursor, "period")
                val _cursorIndexOfUserName = Fa.H_2.V(_cursor, "userId")
                val _cursorIndexOfAvatarUrl = Fa.H_2.V(_cursor, "levelServerId")
                val _cursorIndexOfBlogId = Fa.H_2.V(_cursor, "promoServerId")
                val _cursorIndexOfBlogServerId = Fa.H_2.V(_cursor, "postId")
                val _cursorIndexOfPostServerId = Fa.H_2.V(_cursor, "targetServerId")
                val _cursorIndexOfTargetServerId = Fa.H_2.V(_cursor, "payoutSystem")
                val _cursorIndexOfNote = Fa.H_2.V(_cursor, "destination")
                val _cursorIndexOfHash = Fa.H_2.V(_cursor, "hash")
                val _cursorIndexOfStatus = Fa.H_2.V(_cursor, "position")
                val _cursorIndexOfId = Fa.H_2.V(_cursor, "_id")
                val _cursorIndexOfGen = Fa.H_2.V(_cursor, "gen")
                val _result = ArrayList<BlogEvent>(_cursor.count)
                while (_cursor.moveToNext()) {
                    val _item = BlogEvent()
                    _item.createdTime = _cursor.getLong(_cursorIndexOfCreatedTime)
                    _item.type = _cursor.getString(_cursorIndexOfType)
                    _item.amount = TypeConverters.doubleToBigDecimal(_cursor.getDouble(_cursorIndexOfUserCount))
                    // Eight columns, from period through destination, are read with an isNull
                    // check so that NULL maps to null; createdAt, eventType, amount, hash,
                    // position, _id and gen are read directly.
                    _item.userCount = if (_cursor.isNull(_cursorIndexOfUserId)) null else _cursor.getInt(_cursorIndexOfUserId)
                    _item.userId = if (_cursor.isNull(_cursorIndexOfUserName)) null else _cursor.getLong(_cursorIndexOfUserName)
                    _item.userName = if (_cursor.isNull(_cursorIndexOfAvatarUrl)) null else _cursor.getString(_cursorIndexOfAvatarUrl)
                    _item.avatarUrl = if (_cursor.isNull(_cursorIndexOfBlogId)) null else _cursor.getString(_cursorIndexOfBlogId)
                    _item.blogId = if (_cursor.isNull(_cursorIndexOfBlogServerId)) null else _cursor.getLong(_cursorIndexOfBlogServerId)
                    _item.postServerId = if (_cursor.isNull(_cursorIndexOfPostServerId)) null else _cursor.getString(_cursorIndexOfPostServerId)
                    _item.targetServerId = if (_cursor.isNull(_cursorIndexOfTargetServerId)) null else _cursor.getString(_cursorIndexOfTargetServerId)
                    _item.note = if (_cursor.isNull(_cursorIndexOfNote)) null else _cursor.getString(_cursorIndexOfNote)
                    _item.hash = _cursor.getLong(_cursorIndexOfHash)
                    _item.status = _cursor.getInt(_cursorIndexOfStatus)
                    _item._id = _cursor.getLong(_cursorIndexOfId)
                    _item.gen = _cursor.getLong(_cursorIndexOfGen)
                    _result.add(_item)
                }
                _result
            } finally {
                _cursor.close()
                _statement.b()
            }
        }

        8 -> {
            val db = p1 as AppDatabase
            val limit = p2 as Int
            val offset = p3 as Int
            val daoImpl: PostSaleDaoImpl = db.postSaleDao()
            // Same paging as kind 3, over PostsSales ordered by ascending position.
            val _statement = H4.u_2.r(2, "SELECT * FROM PostsSales ORDER BY position ASC LIMIT ? OFFSET ?")
            _statement.t(1, limit.toLong())
            _statement.t(2, offset.toLong())
            daoImpl.database.b()
            val _cursor = G4.O_2.p0(daoImpl.database, _statement, false)
            try {
                // None of the eight columns is checked for NULL; each is read directly into a
                // PostSale field.
                val _cursorIndexOfPostId = Fa.H_2.V(_cursor, "userId")
                val _cursorIndexOfBuyerId = Fa.H_2.V(_cursor, "postId")
                val _cursorIndexOfPrice = Fa.H_2.V(_cursor, "amount")
                val _cursorIndexOfAmount = Fa.H_2.V(_cursor, "hash")
                val _cursorIndexOfQuantity = Fa.H_2.V(_cursor, "createdAt")
                val _cursorIndexOfCreatedTime = Fa.H_2.V(_cursor, "position")
                val _cursorIndexOfId = Fa.H_2.V(_cursor, "_id")
                val _cursorIndexOfGen = Fa.H_2.V(_cursor, "gen")
                val _result = ArrayList<PostSale>(_cursor.count)
                while (_cursor.moveToNext()) {
                    val _item = PostSale()
                    _item.postId = _cursor.getLong(_cursorIndexOfPostId)
                    _item.buyerId = _cursor.getLong(_cursorIndexOfBuyerId)
                    // amount is the only column converted here, going from double to BigDecimal
                    // for price.
                    _item.price = TypeConverters.doubleToBigDecimal(_cursor.getDouble(_cursorIndexOfPrice))
                    _item.createdTime = _cursor.getLong(_cursorIndexOfAmount)
                    _item.amount = _cursor.getLong(_cursorIndexOfQuantity)
                    _item.quantity = _cursor.getInt(_cursorIndexOfCreatedTime)
                    _item._id = _cursor.getLong(_cursorIndexOfId)
                    _item.gen = _cursor.getLong(_cursorIndexOfGen)
                    _result.add(_item)
                }
                _result
            } finally {
                _cursor.close()
                _statement.b()
            }
        }

        else -> {
            val db = p1 as AppDatabase
            val response = p2 as TagResponse
            // p3 is cast to a non-null Tag, so a null p3 fails here with an exception, whereas
            // kinds 4 and 6 treat a null p3 as a cue to look the row up; all merging is left to
            // EntityMapper.saveTag.
            val existingTag = p3 as Tag

            EntityMapper.saveTag(db, response, existingTag)

            Unit
        }
    }
}
