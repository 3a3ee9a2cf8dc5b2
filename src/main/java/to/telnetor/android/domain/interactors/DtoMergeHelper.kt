/*
 * Merges network responses for bloggers, blogs, users, subscription levels and posts into database
 * entities through the DAOs of AppDatabase. Each merge looks up a row by its server id (or accepts
 * a caller-supplied entity), creates a new entity when none exists, copies the response fields,
 * and inserts it. Posts call into level merging and into the generic link merge, which keeps link
 * rows between a parent entity and its items ordered by position, reuses links keyed by item row
 * id and deletes links that the response no longer contains.
 */
package to.telnetor.android.domain.interactors

import androidx.collection.LongSparseArray
import androidx.sqlite.db.SimpleSQLiteQuery
import entity.ItemEntity
import entity.ParentEntity
import indexing.Indexers
import java.math.BigDecimal
import kotlin.jvm.internal.o_2
import kotlinx.coroutines.internal.e
import link.LinkEntity
import response.ResponseItem
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.dao.AbsServerBasedDao
import to.telnetor.android.data.db.dao.LinkDao
import to.telnetor.android.data.db.entities.BlogEntity
import to.telnetor.android.data.db.entities.BlogFlags
import to.telnetor.android.data.db.entities.EntityContext
import to.telnetor.android.data.db.entities.LevelEntity
import to.telnetor.android.data.db.entities.PostEntity
import to.telnetor.android.data.db.entities.SubscriptionKind
import to.telnetor.android.data.db.entities.UrlEntity
import to.telnetor.android.data.db.entities.UserEntity
import to.telnetor.android.data.network.models.BlogResponse
import to.telnetor.android.data.network.models.BloggerResponse
import to.telnetor.android.data.network.models.LevelFullResponse
import to.telnetor.android.data.network.models.LevelResponse
import to.telnetor.android.data.network.models.PostResponse
import to.telnetor.android.data.network.models.UserResponse
import to.telnetor.android.domain.ContentMapper
import to.telnetor.android.domain.models.ReactionType

object DtoMergeHelper {

    /**
     * Returns the row for an exact URL, creating it when absent. The lookup repeats on every pass,
     * so a row that appears between passes is returned. A positive insert result counts as
     * success. After a rejected insert with the base server id, the suffixes _0 through _10 are
     * tried in turn; once the insert with _10 is rejected, attempt is 11 and the first stored URL
     * row is returned instead, giving twelve inserts at most.
     */
    fun findOrCreateUrl(appData: AppDatabase, url: String): UrlEntity {
        val baseServerId = o_2.c0(url)
        var attempt = 0
        var serverId = baseServerId
        while (true) {
            val url2 = appData.urlDao().findByUrl(url)
            if (url2 != null) {
                return url2
            }
            val created = UrlEntity()
            created.url = url
            created.serverId = serverId
            if (appData.urlDao().insert(created) > 0L) {
                return created
            }
            if (attempt > 10) {
                return appData.urlDao().findFirst()
            }
            // a rejected insert is retried with a suffixed server id
            serverId = baseServerId + "_" + attempt
            attempt++
        }
    }

    /**
     * The blog is keyed by blogUrl, which also serves as its server id. The owner is upserted here
     * in the same way as in mergeUser, and it is inserted before its _id is copied into
     * blog.ownerId.
     */
    fun mergeBlogger(
        response: BloggerResponse,
        appData: AppDatabase
    ): BlogEntity {

        val blog = appData.blogDao().findByServerId(response.blogUrl) ?: BlogEntity()
        blog.serverId = response.blogUrl
        blog.blogUrl = response.blogUrl

        val owner = appData.userDao().findByServerId(response.id) ?: UserEntity()
        owner.serverId = response.id
        owner.name = response.name
        owner.hasAvatar = response.hasAvatar
        owner.avatarUrlId = findOrCreateUrl(appData, response.avatarUrl)._id
        appData.userDao().insert(owner)
        blog.ownerId = owner._id
        // An existing positive cover id is kept; only a blog without one gets a URL row resolved
        // here.
        blog.coverUrlId = blog.coverUrlId.takeIf { id -> id > 0L } ?: findOrCreateUrl(
            appData = appData,
            url = ""
        )._id
        appData.blogDao().insert(blog)
        return blog
    }

    /**
     * Unlike mergeBlogger, this also fills prices, flags, counters, cover and description from the
     * response, and it replaces the cover id on every call.
     */
    fun mergeBlog(
        response: BlogResponse,
        appData: AppDatabase,
    ): BlogEntity {

        val blog = appData.blogDao().findByServerId(response.blogUrl) ?: BlogEntity()
        blog.serverId = response.blogUrl

        blog.title = response.title ?: ""
        blog.blogUrl = response.blogUrl

        blog.postPrice = response.priceLimits.post
        blog.donationPrice = response.priceLimits.donation
        blog.levelPrice = response.priceLimits.level
        blog.maxLevelPrice = response.maxLevelPrice
        blog.signedQuery = response.signedQuery
        blog.flags.setFlag(BlogFlags.HAS_SUBSCRIPTION_LEVELS, response.flags.hasSubscriptionLevels)
        blog.flags.setFlag(BlogFlags.IS_RSS_FEED_ENABLED, response.flags.isRssFeedEnabled)
        blog.flags.setFlag(BlogFlags.HAS_ADULT_CONTENT, response.hasAdultContent)
        val owner = mergeUser(appData, response.owner)

        blog.let {
            it.ownerId = owner._id
            it.coverUrlId = findOrCreateUrl(appData, response.coverUrl)._id
            it.flags.setFlag(BlogFlags.IS_READ_ONLY, response.isReadOnly)
            it.flags.setFlag(BlogFlags.IS_BLACK_LISTED, response.isBlackListed)
            it.flags.setFlag(BlogFlags.IS_SUBSCRIBED, response.isSubscribed)
            it.flags.setFlag(BlogFlags.IS_TOTAL_BANED, response.isTotalBaned)
            it.flags.setFlag(BlogFlags.IS_OWNER, response.isOwner)
            it.subscribersCount = response.blogCounterResponse.subscribers
            it.postsCount = response.blogCounterResponse.posts
            // A null or unrecognised kind string makes valueOf throw, and the catch maps that case
            // to SubscriptionKind.none.
            it.subscriptionKind =
                try {
                    SubscriptionKind.valueOf(response.subscriptionKind ?: "")
                } catch (e: IllegalArgumentException) {
                    SubscriptionKind.none
                }
        }

        // A blog without a row id is inserted before its description is mapped, so ContentMapper
        // receives a blog that has already been stored; the insert below then saves the mapped
        // description.
        if (blog._id < 1) {
            appData.blogDao()
                .insert(blog)
        }
        blog.description = ContentMapper.map(
            appData,
            EntityContext(
                null,
                blog,
                owner
            ),
            response.description
        )
        blog.signedQuery = response.signedQuery
        appData.blogDao().insert(blog)

        return blog
    }

    /**
     * An explicit levelEntity takes priority over the server id lookup. The method throws when the
     * blog owner has no user row.
     */
    fun mergeLevel(
        levelsResponse: LevelResponse, appData: AppDatabase, blog: BlogEntity,
        levelEntity: LevelEntity? = null
    ): LevelEntity {
        val level = levelEntity ?: appData.levelDao().findByServerId(levelsResponse.id)
        ?: LevelEntity()
        val levelOwner = appData.userDao().findById(blog.ownerId) ?: throw Exception("Owner not found")
        val profile = e.c0().d()
        // When the profile id equals the level owner, the currency is fixed to RUB; otherwise the
        // profile default is used. A price missing for that currency becomes zero.
        val defaultCurrency = if(profile.id == levelsResponse.ownerId) "RUB" else profile.defaultCurrency
        level.apply {
            serverId = levelsResponse.id
            deleted = levelsResponse.deleted
            // Server times are in seconds and are stored as milliseconds, so 1700000000 becomes
            // 1700000000000. A null archivedAt stays null.
            archivedAt = levelsResponse.archivedAt?.let { it.toLong() * 1000L }
            createdAt = levelsResponse.createdAt * 1000L
            ownerId = levelsResponse.ownerId
            blogUrl = blog.blogUrl
            name = levelsResponse.name
            parentId = levelsResponse.parentId
            price = with(levelsResponse.currencyPrices) {
                getOrDefault(defaultCurrency, BigDecimal.ZERO)
            }
            currency = defaultCurrency
            isArchived = levelsResponse.isArchived
            content = ContentMapper.map(
                appData,
                EntityContext(null, blog, levelOwner),
                levelsResponse.data
            )

            // Only full responses carry external app and purchase data; for a plain LevelResponse
            // these fields keep whatever the entity already held.
            if (levelsResponse is LevelFullResponse) {
                hasTelegram = levelsResponse.externalApps.telegram.isConfigured
                hasDiscord = levelsResponse.externalApps.discord.isConfigured
                hasPurchasedSubscription = levelsResponse.purchasedSubscription != null
                purchasedAt = levelsResponse.purchasedSubscription?.offTime?.times(1000)
            }
        }

        appData.levelDao().insert(level)
        return level
    }

    /**
     * The post is taken from item, then from a lookup by server id, and otherwise created. Any
     * referenced subscription level is merged and stored first, and the post's tags are merged
     * last.
     */
    fun toEntity(
        appData: AppDatabase,
        blog: BlogEntity,
        item: PostEntity?,
        response: PostResponse
    ): PostEntity {
        val post =
            item ?: appData.postDao().findByServerId(response.id)
            ?: PostEntity()

        e.c0().d()
        // A null actor is passed as an empty name, which valueOf rejects, so a missing or unknown
        // reaction becomes ReactionType.unknown.
        val reaction = try {
            ReactionType.valueOf(response.reacted?.actor ?: "")
        } catch (e: IllegalArgumentException) {
            ReactionType.unknown
        }
        post.apply {
            serverId = response.id
            blogUrl = blog.serverId
            blogId = blog._id
            publishedAt = response.createdAt * 1000
            hasAccess = response.hasAccess
            isLiked = reaction.isLiked()
            reactionType = reaction
            commentsDenied = response.isCommentsDenied
            // The four reaction counters are summed; for example, 3 hearts, 2 likes, 0 fire and 1
            // laugh give 6.
            reactionsCount = with(response.count.reactions) {
                heart + like + fire + laught
            }.toLong()
            commentsCount = response.count.comments

            ownerId = blog.ownerId
            published = response.isPublished
            publishTime = response.publishTime * 1000
            prices = response.currencyPrices

            signedQuery = response.signedQuery
            title = response.title

            subscriptionLevelId = response.subscriptionLevel?.let {
                mergeLevel(it, appData, blog)._id
            }
        }

        // The post is stored before its teaser and content are mapped with a context that includes
        // it, and it is stored again afterwards to save the mapped text.
        appData.postDao().insert(post)
        val postOwner =
            appData.userDao().findById(blog.ownerId) ?: throw Exception("Owner not found")
        val context = EntityContext(post, blog, postOwner)
        post.teaser = ContentMapper.map(appData, context, response.teaser)
        post.content = ContentMapper.map(appData, context, response.data)
        appData.postDao().insert(post)


        // tags
        merge(
            appData,
            appData.tagDao(),
            appData.postTagLinkDao(),
            post,
            response.tags
        ) { appData, tagResponse, item ->
            item.serverId = tagResponse.id
            item.title = tagResponse.title
            appData.tagDao()
                .insert(item)
        }

        return post
    }

    /**
     * Finds the user by server id or creates one, overwrites name and avatar data, and stores it.
     */
    fun mergeUser(appData: AppDatabase, response: UserResponse): UserEntity {
        val owner = appData.userDao().findByServerId(response.id) ?: UserEntity()
        owner.serverId = response.id
        owner.name = response.name
        owner.hasAvatar = response.hasAvatar
        owner.avatarUrlId = findOrCreateUrl(appData, response.avatarUrl)._id
        appData.userDao().insert(owner)
        return owner
    }

    /**
     * Existing items are fetched in one query and indexed by server id. existingLinks is keyed by
     * item row id and is emptied in place as links are reused; every entry still present at the
     * end is deleted. Example: links A at 0 and B at 1, with the list [B, C], reuse B's link at
     * position 0, create a link for C at position 1 and delete A's link.
     */
    fun <TResponseItem : ResponseItem,
            TParent : ParentEntity,
            TItem : ItemEntity,
            TLink : LinkEntity<TParent, TItem>,
            TLinkDao : LinkDao<TParent, TItem, TLink>> performMerge(
        merger: DtoMergeHelper,
        appData: AppDatabase,
        itemDao: AbsServerBasedDao<TItem>,
        linksDao: TLinkDao,
        parent: TParent,
        existingLinks: LongSparseArray<TLink>,
        list: List<TResponseItem>,
        startFrom: Int,
        mergeItem: (AppDatabase, TResponseItem, TItem) -> Unit
    ) {

        val existingItems = itemDao.findAllByServerIds(list)
        val existingItemsMap = existingItems.let {
            Indexers.ListIndexer(it).toHashMap { item -> item.serverId }
        }
        var pos = startFrom

        // Entries with a null or empty id are skipped and take no position.
        list.forEach { value ->
            if (value.id.isNullOrEmpty()) {
                return@forEach
            }
            val existingItem = existingItemsMap[value.id]
            val item = existingItem ?: itemDao.create()
            // we try to get link for this item (only an existing item can have one)
            val link = existingItem
                ?.let { existing -> existingLinks.indexOfKey(existing._id) }
                ?.takeIf { index -> index >= 0 }
                ?.let { index ->
                    existingLinks.valueAt(index).also {
                        // remove item from leavers list
                        existingLinks.setValueAt(index, null)
                    }
                }
            // mergeItem runs before the link's itemId is assigned because it is what stores the
            // item, including one just created by itemDao.create().
            mergeItem(appData, value, item)

            // if item existing - link must have item id
            // if link not found - we create him
            var linkEntity = link
            // A reused link already points to this item; only a newly created link needs a parent
            // and item id.
            if (linkEntity == null || item._id != linkEntity.itemId) {
                if (linkEntity == null) {
                    linkEntity = linksDao.create()
                    linkEntity.parentId = parent._id
                }
                linkEntity.itemId = item._id
            }
            linkEntity.position = pos
            linksDao.insert(linkEntity)
            pos++
        }

        // leavers
        for (index in 0 until existingLinks.size()) {
            // Entries that were reused were set to null above, so only links missing from the
            // response are deleted here; their items are kept.
            existingLinks.valueAt(index)?.let { linksDao.delete(it) }
        }
    }

    // merge create or link depends of server_id
    fun <TResponseItem : ResponseItem, TParent : ParentEntity, TItem : ItemEntity, TLink : LinkEntity<TParent, TItem>, TLinkDao : LinkDao<TParent, TItem, TLink>>
            /**
             * Reconciles one window of positions. With startFrom 20 and 10 entries, end is 29, and
             * only links at positions 20 to 29 can be reused or deleted. An empty list gives end
             * 19, which matches no links, and a null list changes nothing.
             */
            append(
        appData: AppDatabase,
        itemDao: AbsServerBasedDao<TItem>,
        linksDao: TLinkDao,
        parent: TParent,
        list: List<TResponseItem>?,
        startFrom: Int,
        eraseRest: Boolean,
        mergeItem: (AppDatabase, TResponseItem, TItem) -> Unit
    ) {
        val list = list ?: return
        val end = startFrom + list.size.dec()
        val sql =
            "${linksDao.selectPrefix}\nwhere parent = ${parent._id}\nand position between $startFrom and $end"
        val existingLinks =
            linksDao.queryLinks(SimpleSQLiteQuery(sql)).let {
                Indexers.ListIndexer(it).toLongSparseArray { link -> link.itemId }
            }
        performMerge(
            this,
            appData,
            itemDao,
            linksDao,
            parent,
            existingLinks,
            list,
            startFrom,
            mergeItem
        )
        // erase old links (items is alive)
        if (eraseRest) {
            // Links from position startFrom + size onward are removed, 30 in the example above,
            // while their items stay in place.
            linksDao.executeRaw(
                SimpleSQLiteQuery(
                    "delete from ${linksDao.tableName} where parent = ${parent._id} and position >= ${startFrom + list.size}"
                )
            )
        }
    }


    // merge create or link depends of server_id
    fun <TResponseItem : ResponseItem,
            TParent : ParentEntity,
            TItem : ItemEntity,
            TLink : LinkEntity<TParent, TItem>,
            TLinkDao : LinkDao<TParent, TItem, TLink>> merge(
        appData: AppDatabase,
        itemDao: AbsServerBasedDao<TItem>,
        linksDao: TLinkDao,
        parent: TParent,
        list: List<TResponseItem>?,
        mergeItem: (AppDatabase, TResponseItem, TItem) -> Unit
    ) {
        // A null list leaves every link untouched. An empty list still runs performMerge, so all
        // links of the parent are then deleted as leavers.
        if (list == null) {
            return
        }
        val sql =
            "${linksDao.selectPrefix}\nwhere parent = ${parent._id}"
        val existingLinks =
            linksDao.queryLinks(SimpleSQLiteQuery(sql)).let {
                Indexers.ListIndexer(it).toLongSparseArray { link -> link.itemId }
            }
        performMerge(
            this,
            appData,
            itemDao,
            linksDao,
            parent,
            existingLinks,
            list,
            0,
            mergeItem
        )
    }
}
