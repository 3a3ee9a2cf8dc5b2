/*
 * Turns database composites, cache entities and raw blog events into view states and event models,
 * and the constructor mode picks one conversion for each instance. handleEvent casts its untyped
 * input to the type that mode expects and builds the result, handing subscribers, post sales and
 * levels to private extension helpers. The companion's user-reference and target-grouping
 * extensions are static, and grouped passes each kept target through mapTransaction. If the mode
 * and the input type do not match, the cast throws ClassCastException.
 */
package contacts.ui

import app.stream.PostContentConverter
import app.currency.CurrencyFormatCache
import app.photo.DateUtils
import to.telnetor.android.R
import app.cache.entities.Level
import app.cache.entities.Post
import app.cache.entities.PostSale as PostSaleEntity
import app.cache.entities.Subscriber as SubscriberEntity
import app.cache.entities.SubscriptionFlag
import app.cache.entities.Target
import app.cache.entities.TargetType
import app.cache.entities.User
import app.events4.BlogDonate
import app.events4.DonationAuthor
import app.events4.DonationDialog
import app.events4.DonationKind
import app.events4.DonationPost
import app.events4.DonationTarget
import app.events4.Payout
import app.events4.PayoutStatus
import app.events4.PostPurchase
import app.events4.PostSale
import app.events4.ReferralBonus
import app.events4.Refund
import app.events4.RefundLocked
import app.events4.ServerUser
import app.events4.Subscriber
import app.events4.Subscription
import app.events4.SubscriptionGift
import app.events4.SubscriptionLevelUpgrade
import app.events4.SubscriptionRenew
import app.events4.UnknownEvent
import app.events4.Unsubscription
import app.ui6.AuthorItemViewState
import app.ui6.UserItemViewState
import app.parcel.AppUiBase as AppUiHelpers
import player.toPlayerItems
import app.profile.compose.AudioPostViewState
import app.profile.compose.Discount
import app.profile.compose.LevelViewState
import app.profile.compose.ServerBadge
import app.profile.compose.TargetViewState
import app.video.BlogDonateRelation
import app.video.BlogEventRelation
import app.video.PostMediaCompositeEntity
import app.video.PostSaleCompositeEntity
import app.video.SubscriberCompositeEntity
import app.video.SubscriptionItemCompositeEntity
import app.chatlist.toProfileViewState
import app.video.UserCompositeEntity
import app.blog.viewstate.TargetGroups
import java.math.BigDecimal

class Mapper(val mode: Int) : AppUiHelpers(11) {
    // The mode selects which kind of entity this mapper converts.
    override fun handleEvent(from: Any?): Any? {
        // Modes 0 to 7 each have their own branch, and any other value, including negative ones,
        // falls through to the subscription item conversion.
        return when (mode) {
            0 -> {
                from as UserCompositeEntity
                val user = from.userEntity
                // Names longer than 64 characters are cut to the first 64, and shorter names pass
                // unchanged.
                UserItemViewState(
                    user._id,
                    from.avatar,
                    user.name.take(64)
                )
            }

            1 -> {
                from as PostMediaCompositeEntity
                // Each media entry may yield several player items, and nulls are dropped before
                // the list is built.
                val items = from.media.asSequence().flatMap { it.toPlayerItems(from) }.filter { it != null }
                AudioPostViewState(from.post, from.blog, from.user, items.toList())
            }

            2 -> {
                from as BlogEventRelation
                // The raw type string picks the event class, and some strings share a class, such
                // as "subscribe" and "unsubscribe_cancel". A missing user count becomes 0, and a
                // missing level name, post teaser or target description becomes an empty string. A
                // type that matches no case gives the UnknownEvent object.
                when (from.event.type) {
                    "subscribe", "unsubscribe_cancel" -> Subscription(
                        from.event.amount,
                        from.event.userCount ?: 0,
                        from.user.mapUserRef(),
                        from.level?.name ?: "",
                        from.event.localId
                    )

                    "unsubscribe" -> Unsubscription(
                        from.user.mapUserRef(),
                        from.level?.name ?: "",
                        from.event.localId
                    )

                    "buy_message", "donation_dialog" -> DonationDialog(
                        from.event.amount,
                        from.user.mapUserRef(),
                        from.event.localId
                    )

                    "buy_post" -> PostPurchase(
                        from.event.amount,
                        from.user.mapUserRef(),
                        from.post?.teaser ?: "",
                        from.event.localId
                    )

                    "buy_gift" -> SubscriptionGift(
                        from.event.amount,
                        from.event.userCount ?: 0,
                        from.user.mapUserRef(),
                        from.level?.name ?: "",
                        from.event.localId
                    )

                    "referal_out" -> ReferralBonus(
                        from.event.amount,
                        from.user.mapUserRef(),
                        from.event.localId
                    )

                    "donation_author" -> DonationAuthor(
                        from.event.amount,
                        from.user.mapUserRef(),
                        from.event.localId
                    )

                    "donation_post" -> DonationPost(
                        from.event.amount,
                        from.user.mapUserRef(),
                        from.post?.teaser ?: "",
                        from.event.localId
                    )

                    "donation_target" -> DonationTarget(
                        from.event.amount,
                        from.user.mapUserRef(),
                        from.target?.description ?: "",
                        from.event.localId
                    )

                    "up_subscription" -> SubscriptionLevelUpgrade(
                        from.event.amount,
                        from.event.userCount ?: 0,
                        from.user.mapUserRef(),
                        from.level?.name ?: "",
                        from.event.localId
                    )

                    "recurrent" -> SubscriptionRenew(
                        from.event.amount,
                        from.event.userCount ?: 0,
                        from.user.mapUserRef(),
                        from.level?.name ?: "",
                        from.event.localId
                    )

                    "payout" -> Payout(
                        from.event.amount,
                        from.user.mapUserRef(),
                        PayoutStatus.entries.firstOrNull {
                            // Compares targetServerId with each status name, ignoring case, and a
                            // null id or no match gives PayoutStatus.UNKNOWN.
                            it.name.equals(from.event.targetServerId, true)
                        } ?: PayoutStatus.UNKNOWN,
                        from.event.note ?: "",
                        from.event.localId
                    )

                    "refund" -> Refund(
                        from.event.amount,
                        from.user.mapUserRef(),
                        from.event.localId
                    )

                    "hold" -> RefundLocked(
                        from.event.amount,
                        from.user.mapUserRef(),
                        from.event.localId
                    )

                    else -> UnknownEvent
                }
            }

            3 -> {
                from as BlogDonateRelation
                val donation = from.donation
                // Only "post", "target" and "dialog" have their own kind, and every other type
                // string falls back to PROFILE.
                val kind = when (donation.type) {
                    "post" -> DonationKind.POST
                    "target" -> DonationKind.TARGET
                    "dialog" -> DonationKind.DIALOG
                    else -> DonationKind.PROFILE
                }
                // The target description stays nullable here, while the event branches replace a
                // missing one with an empty string.
                BlogDonate(
                    from.user.name,
                    kind,
                    from.target?.description,
                    donation.amount,
                    donation.createdAt,
                    from.user.avatarUrl
                )
            }

            4 -> {
                from as PostSaleCompositeEntity
                from.postSale.toPostSale(from.user, from.post)
            }

            5 -> {
                from as SubscriberCompositeEntity
                from.subscriber.toSubscriber(from.user)
            }

            6 -> (from as Level).toLevelViewState()
            // Element types are erased, so this cast is unchecked: a list of another type passes
            // here and fails only when grouped reads an element.
            7 -> (from as List<Target>).grouped()
            else -> (from as SubscriptionItemCompositeEntity).toProfileViewState()
        }
    }

    /**
     * Id, name and avatar come from the user, while price, total paid, user id, active state and
     * expiry come from the subscriber row.
     */
    private fun SubscriberEntity.toSubscriber(user: User): Subscriber {
        return Subscriber(
            user._id,
            user.name,
            monthlyPrice,
            totalPaid,
            userId,
            isActive,
            expireTime,
            user.avatarUrl
        )
    }

    private fun PostSaleEntity.toPostSale(user: User, post: Post): PostSale {
        // A post with no teaser gets an empty string.
        return PostSale(user.name, post.teaser ?: "", price, amount, user.avatarUrl)
    }

    private fun Level.toLevelViewState(): LevelViewState {
        val subscriptionFlags = attributes
        // Icons are added in a fixed order, Discord before Telegram, and only for flags the level
        // has.
        val icons = ArrayList<Int>()
        if (subscriptionFlags.contains(SubscriptionFlag.IS_DISCORD)) {
            icons.add(R.drawable.social_discord)
        }
        if (subscriptionFlags.contains(SubscriptionFlag.IS_TELEGRAM)) {
            icons.add(R.drawable.social_telegram)
        }
        // A null serverId throws here. The badge is built only when title is set, and the discount
        // only when position is set. The discount total is currency-formatted when present and
        // null otherwise.
        return LevelViewState(
            serverId!!,
            name,
            CurrencyFormatCache.format(price, currency),
            icons,
            DateUtils.formatShortDate(minAmount),
            subscriptionFlags,
            PostContentConverter.parse(data),
            title,
            if (title != null) ServerBadge(donatesCount) else null,
            if (position != null) Discount(
                position!!,
                totalAmount?.let { CurrencyFormatCache.format(it, currency) }) else null,
            slug,
            rank,
            DateUtils.formatShortDate(postsCount)
        )
    }

    companion object {
        @JvmStatic
        fun User.mapUserRef(): ServerUser {
            // A user without a server id gets an empty string id instead of null.
            return ServerUser(serverId ?: "", name, avatarUrl)
        }

        @JvmStatic
        fun List<Target>.grouped(): TargetGroups {
            // MONEY targets go into transaction and SUBSCRIBERS targets go into donat, while
            // targets of any other type are dropped.
            val donat = mutableListOf<TargetViewState>()
            val transaction = mutableListOf<TargetViewState>()
            forEach {
                when (it.type) {
                    TargetType.MONEY -> transaction.add(it.mapTransaction())
                    TargetType.SUBSCRIBERS -> donat.add(it.mapTransaction())
                    else -> Unit
                }
            }
            // Booleans sort false before true, so the descending sort puts completed money targets
            // first. The sort is stable, so input order holds within each group, and subscriber
            // targets stay in input order.
            return TargetGroups(donat, transaction.sortedByDescending { it.isCompleted })
        }

        @JvmStatic
        fun Target.mapTransaction(): TargetViewState {
            // Completion uses BigDecimal comparison, so 10.00 collected against 10 counts as
            // reached. The isFinished argument reads the target's own isCompleted property, not
            // the comparison just above. Quantity and non-money amounts print without trailing
            // zeros, so 1500.00 becomes 1500, and zero prints as 0. Progress is a float ratio, so
            // 25 of 100 gives 0.25, and a zero target amount gives Infinity or NaN instead of
            // throwing.
            return TargetViewState(
                id = serverId!!,
                isCompleted = collectedAmount >= amount,
                isFinished = isCompleted,
                quantity = if (amount.signum() == 0) BigDecimal.ZERO.toPlainString() else amount.stripTrailingZeros()
                    .toPlainString(),
                amount = if (type == TargetType.MONEY) CurrencyFormatCache.format(collectedAmount, currency) else if (collectedAmount.signum() == 0) BigDecimal.ZERO.toPlainString() else collectedAmount.stripTrailingZeros()
                    .toPlainString(),
                progress = (collectedAmount.toFloat()) / amount.toFloat(),
                description = description,
                type = type
            )
        }
    }
}
