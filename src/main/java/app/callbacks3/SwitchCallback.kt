/*
 * Runs one of several suspend callbacks, chosen by kind, and casts target, extra and the three
 * arguments to the types that branch expects. Kind 0 clears the PageResult timer. When its
 * predicate accepts the first scroll state, it creates the channel if absent, starts a
 * CommentsRepository job once, and sends a blended colour. Kind 2 builds an author headline and
 * saves a post, and kind 3 resolves a typeface from a span style and applies it over a character
 * range. Every other kind maps a TargetResponse onto a Target row and upserts it, and all branches
 * return Unit.
 */
package app.callbacks3

import android.graphics.Typeface
import android.text.Spannable
import app.auth.session.AuthSession
import app.cache.entities.Blog
import app.cache.entities.Post
import app.cache.entities.Target
import app.cache.entities.TargetType
import app.closures.FontWeightCatalog
import app.closures.ResolvedFont
import app.closures.TypefaceLoader
import app.content.parse.HeadlineParser
import app.ui.helpers.AppHelpers
import channels.ChannelFactory
import com.bumptech.glide.d_2
import java.util.Locale
import coroutines.CoroutineLauncher
import fonts.TypefaceState
import geometry.Color2
import gestures.StateListener
import pointer.ScrollState
import spans.TypefaceSpan
import text.SpanStyle
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.network.models.SearchPostResponse
import to.telnetor.android.data.network.models.TargetResponse
import to.telnetor.android.domain.content.HeadlineContainer
import to.telnetor.android.domain.content.HeadlineKey
import to.telnetor.android.domain.interactors.BlogRepository2
import to.telnetor.android.domain.interactors.EntityMapper
import functions.SuspendFunction3

/**
 * Three-argument callback whose behaviour is selected by [kind];
 * [target] and [extra] are the values captured for that behaviour.
 */
class SwitchCallback(
    val target: Any?,
    val kind: Int,
    val extra: Any?,
) : SuspendFunction3<Any?, Any?, Any?, Any?> {
    override operator fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any {
        // Kinds 0, 2 and 3 return from their own branch, and every other value, 1 included, falls
        // through to the target-mapping code after the when.
        when (kind) {
            0 -> {
                // A mismatched value throws ClassCastException, so each kind must be paired with
                // exactly these types.
                target as PageResult
                extra as StateListener
                p1 as ScrollState
                p2 as ScrollState
                p3 as Color2
                // elapsed is reset on every call, even when the predicate rejects the state.
                target.elapsed = 0L
                if (target.predicate.invoke(p1) as Boolean) {
                    if (!target.started) {
                        // The channel is built only when absent, so one channel serves every
                        // accepted call.
                        if (target.channel == null) {
                            target.channel = ChannelFactory.createChannel(
                                Int.MAX_VALUE,
                                6,
                                null,
                            )
                        }
                        // started is set before launching, so later accepted states skip the
                        // launch and only send values.
                        target.started = true
                        CoroutineLauncher.launch(
                            target.scope,
                            null,
                            null,
                            CommentsRepository(target, null),
                            3,
                        )
                    }
                    d_2.i(extra, p1, 0L)
                    val blended =
                        Color2.blend(
                            p2.value,
                            p3.packedValue,
                        )
                    // Each accepted state sends one VideoLoader that carries the blend of p2's
                    // value and p3's packed colour.
                    target.channel?.send(
                        VideoLoader(blended),
                    )
                }
                return Unit
            }

            2 -> {
                target as String
                extra as Blog
                p1 as AppDatabase
                p2 as SearchPostResponse
                p3 as Post
                // The response headline text is parsed together with target and tagged as AUTHOR.
                val headline =
                    HeadlineContainer(
                        HeadlineKey.AUTHOR,
                        HeadlineParser.toHeadline(
                            p2.headline,
                            target,
                        ),
                    )
                // Saving takes the response post, the owning blog, the local post p3 and the built
                // headline.
                EntityMapper.savePost(
                    p1,
                    p2.post,
                    extra,
                    p3,
                    headline,
                )
                return Unit
            }

            3 -> {
                target as Spannable
                extra as TypefaceState
                p1 as SpanStyle
                p2 as Int
                p3 as Int
                val family = p1.family
                // Absent style attributes fall back to the default weight, style 0 and synthesis
                // 65535.
                val weight = p1.weight ?: FontWeightCatalog.DEFAULT
                val style = p1.style?.value ?: 0
                val synthesis = p1.synthesis?.value ?: 65535
                val cache = extra.cache
                // Only a ResolvedFont gives its typeface directly. Any other load result is
                // wrapped with the previous fallback in a new AuthSession, and the typeface comes
                // from that new entry's tertiary field.
                val typeface =
                    when (
                        val result =
                            (cache.loader as TypefaceLoader).load(
                                family,
                                weight,
                                style,
                                synthesis,
                            )
                    ) {
                        is ResolvedFont -> {
                            result.typeface as Typeface
                        }

                        else -> {
                            val prev = cache.fallback

                            cache.fallback =
                                AuthSession(
                                    result,
                                    prev,
                                )
                            cache.fallback.tertiary as Typeface
                        }
                    }
                val span =
                    TypefaceSpan(
                        1,
                        typeface,
                    )
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either end of
                // the p2 to p3 range does not take the typeface.
                target.setSpan(
                    span,
                    p2,
                    p3,
                    33,
                )
                return Unit
            }

            else -> {}
        }
        target as BlogRepository2
        extra as Blog
        p1 as AppDatabase
        p2 as TargetResponse
        p3 as Target?
        val entity =
            p3 ?: p1.targetDao().findById(p2.id) ?: Target()
        val session = AppHelpers.authSession
        // own is true when the signed-in profile created this target, and it decides currency and
        // completion below.
        val own = session.profile.id == p2.bloggerId
        entity.serverId =
            p2.id
        entity.goalId =
            extra.localId
        entity.endTime =
            extra._id
        entity.amount =
            p2.currentSum
        entity.collectedAmount =
            p2.targetSum
        entity.description =
            p2.description
        entity.blogId =
            p2.createdAt
        entity.createdTime =
            p2.finishTime
        // The type text is uppercased with Locale.ROOT so matching does not depend on the device
        // locale, and a string with no matching constant becomes UNKNOWN instead of throwing.
        entity.type =
            try {
                p2.type.uppercase(Locale.ROOT).let(
                    TargetType::valueOf,
                )
            } catch (e: IllegalArgumentException) {
                TargetType.UNKNOWN
            }
        entity.sortOrder = p2.priority.toLong()
        entity.currency =
            if (own) {
                session.profile.currency
            } else {
                session.profile.defaultCurrency
            }
        entity.isCompleted =
            own
        // The entity is upserted whether it was found or newly created.
        p1.targetDao().upsert(
            entity,
        )
        return Unit
    }
}
