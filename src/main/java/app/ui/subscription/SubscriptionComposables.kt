/*
 * Renders a paid-post subscription card and a queued snackbar overlay, plus two small pure
 * helpers. SnackbarHost reads the host's current message, starts a timeout effect keyed to that
 * message and hands it to SnackbarQueue. SnackbarQueue keeps a remembered buffer of animated
 * items, so an outgoing message can fade out while the next one fades in. SubscriptionCard stacks
 * an image or placeholder, a tinted overlay and a text column. Its paid section picks a button
 * label from the price state and reports clicks to the post tracker before calling the caller's
 * callbacks. flattenToSet and interleave do not depend on Compose.
 */
package app.ui.subscription


import to.telnetor.android.R
import analytics.LocalPostTracker
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalAccessibilityManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import com.google.crypto.tink.shaded.protobuf.u0_2
import common.PhotoView
import components.AnimatedSnackbarItem
import app.ui6.DataHolder
import app.ui6.FadeInFadeOutAnimationItem
import components.IconTextButton
import components.SnackbarHostState
import components.SnackbarMessage
import components.TypographyTextButton
import app.descriptors.MemberScope
import app.core.C_2
import layout.DefaultPhotoWidth
import app.blog.model.ValueEnum
import app.cache.entities.PhotoEntity
import app.post2.PostUiState
import post.SubscriptionPrice
import spacing.VerticalSpacer
import app.theme.AppTheme
import util.dpToPx

object SubscriptionComposables {

    /**
     * Has two layouts. The detailed one adds a spacer and a tappable, centered line with planTitle
     * inserted; the other shows a heading above a 40dp button. SubscriptionCard passes isDetailed
     * as state.price != null, so the compact text form appears only when the price block has
     * already been drawn above it.
     */
    @Composable
    fun PlanActionRow(
        planTitle: String,
        onClickSubscribe: () -> Unit,
        isDetailed: Boolean,
    ) {
        if (isDetailed) {
            Spacer(Modifier.height(20.dp))
            val title = stringResource(R.string.subscription_plan_open_title, planTitle)
            Text(
                text = title,
                modifier = Modifier
                    .clickable { onClickSubscribe() }
                    .height(22.dp)
                    .drawWithContent { drawContent() }
                    .padding(horizontal = 4.dp),
                color = AppTheme.textColors.primary,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.bodyText,
            )
        } else {
            val title = stringResource(R.string.subscription_plan_title)
            Text(
                text = title,
                color = AppTheme.textColors.primary,
                style = AppTheme.typography.accentText,
            )
            Spacer(Modifier.height(15.dp))
            val buttonText = stringResource(R.string.subscription_plan_button, planTitle)
            TypographyTextButton(
                text = buttonText,
                onClick = onClickSubscribe,
                modifier = Modifier.height(40.dp),
                typography = AppTheme.typography.accentText,
            )
        }
    }

    /**
     * Keeps every visible or still-hiding message as its own animated item, so switching messages
     * cross-fades instead of replacing content instantly. The buffer comes from remember, so
     * buffer.current and buffer.items persist across recompositions and the list is rebuilt only
     * when the incoming message changes.
     */
    @Composable
    fun SnackbarQueue(
        snackBarMessage: SnackbarMessage?,
        modifier: Modifier,
        content: @Composable (SnackbarMessage) -> Unit,
    ) {
        val buffer = remember { DataHolder() }
        if (snackBarMessage != buffer.current) {
            buffer.current = snackBarMessage
            // Existing keys keep their order and the new message is appended once. For example, if
            // the buffer holds A and message B arrives, keys become [A, B]: A is built with
            // visible false so it hides, and B with visible true. A null message adds a null key
            // that filterNotNull drops, so every existing item turns invisible and fades out.
            val keys = buffer.items.map { it.key }.toMutableList()
            if (!keys.contains(snackBarMessage)) {
                keys.add(snackBarMessage)
            }
            // Items are rebuilt rather than updated, because each item's lambda captures this
            // pass's snackBarMessage and keys, and those drive its visible and isSingle flags.
            buffer.items.clear()
            keys.filterNotNull().forEach { message ->
                val animationItem = FadeInFadeOutAnimationItem(message) { children ->
                    AnimatedSnackbarItem(
                        visible = message == snackBarMessage,
                        isSingle = keys.size == 1,
                        onHidden = {
                            // A message that finished hiding leaves the queue
                            if (message != buffer.current) {
                                // The check against buffer.current keeps an item whose message
                                // became current again before its hide animation finished.
                                buffer.items.removeAll { it.key == message }
                            }
                        },
                        content = children,
                    )
                }
                buffer.items.add(animationItem)
            }
        }

        // The Popup pins the snackbars to the top center above the rest of the screen, whatever
        // the parent layout is.
        Popup(alignment = Alignment.TopCenter) {
            Box(modifier) {
                // Wrapping each item in key(item.key) ties its composition and animation state to
                // its message, so the state stays with the right message when earlier items are
                // removed.
                buffer.items.forEach { item ->
                    key(item.key) {
                        item.transition { content(item.key) }
                    }
                }
            }
        }
    }

    @Composable
    fun SnackbarHost(
        hostState: SnackbarHostState,
        modifier: Modifier,
        content: @Composable (SnackbarMessage) -> Unit,
    ) {
        val snackbarMessage = hostState.currentMessage
        val accessibilityManager = LocalAccessibilityManager.current
        // Keying the effect on the message cancels the previous timeout coroutine whenever the
        // message changes. When there is no message, the effect does nothing.
        LaunchedEffect(snackbarMessage) {
            snackbarMessage?.dismissAfterTimeout(accessibilityManager)
        }
        SnackbarQueue(
            snackBarMessage = hostState.currentMessage,
            modifier = modifier,
            content = content,
        )
    }

    /**
     * Draws a fixed 340dp-high box in three layers: a photo or placeholder, a full-size colored
     * overlay, and a padded column of text and actions.
     */
    @Composable
    fun SubscriptionCard(
        state: PostUiState,
        onClickSubscribe: (SubscriptionPrice) -> Unit,
        onClickBuy: () -> Unit,
    ) {
        val tracker = LocalPostTracker.current
        Box(
            modifier = Modifier
                .height(340.dp)
                .fillMaxWidth(),
        ) {
            val image = state.image
            if (image != null) {
                val url = image.url
                // remember(url) reuses the same PhotoEntity until the URL changes, rather than
                // creating a new one on every recomposition.
                val photo = remember(url) { PhotoEntity(photoUrl = url) }
                // The requested height is the box's own 340dp converted to pixels, so the image is
                // requested at the size it is shown.
                PhotoView(
                    modifier = Modifier.fillMaxSize(),
                    photo = photo,
                    size = Size(DefaultPhotoWidth, dpToPx(340.dp)),
                    placeholder = R.drawable.image_replacement,
                )
            } else {
                EmptyIcon(Modifier.fillMaxSize())
            }
            Box(
                modifier = Modifier.fillMaxSize().background(
                    if (image != null && image.backgroundMode != ValueEnum.AUTO_BACKGROUND) {
                        AppTheme.colors.cardBackground
                    } else {
                        AppTheme.colors.autoBackground
                    },
                    RectangleShape,
                ),
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val title = state.title
                // A null or empty title is skipped together with its spacer, so the body starts at
                // the top of the column.
                if (title != null && title.text.isNotEmpty()) {
                    Text(
                        text = title,
                        modifier = Modifier.align(Alignment.Start),
                        color = AppTheme.textColors.primary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = AppTheme.typography.headerText,
                    )
                    Spacer(Modifier.height(5.dp))
                }
                val body = state.body
                if (body != null) {
                    // weight(1f) gives the body all the column height left over, which pushes the
                    // price and action rows to the bottom of the card.
                    Text(
                        text = body.text,
                        modifier = Modifier
                            .align(Alignment.Start)
                            .fillMaxWidth()
                            .weight(1f),
                        color = AppTheme.textColors.primary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 6,
                        inlineContent = body.inlineContent,
                        style = AppTheme.typography.bodyText,
                    )
                }
                Spacer(Modifier.height(8.dp))
                // Each part of the paid section depends on its own field: the price block needs a
                // price, the plan row needs purchaseText, and the note and period lines need the
                // matching price fields.
                if (state.isPaid) {
                    val price = state.price
                    if (price != null) {
                        val isPending = price.isPending
                        Text(
                            text = stringResource(R.string.post_price_title),
                            modifier = Modifier.height(25.dp),
                            color = AppTheme.textColors.primary,
                            style = AppTheme.typography.bodyText,
                        )
                        VerticalSpacer(height = 5.dp)
                        Text(
                            text = price.priceText,
                            color = AppTheme.textColors.primary,
                            style = AppTheme.typography.accentText,
                        )
                        VerticalSpacer(height = 23.dp)
                        val isSubscribed = price.isSubscribed
                        val showIcon = isSubscribed || isPending
                        // Labels are chosen in priority order: subscribed, then pending, then
                        // upgrade when the user already has a subscription, then subscribe. For
                        // example, isSubscribed false with isPending true gives the pending label
                        // with the done icon.
                        val buttonTextRes = if (isSubscribed) {
                            R.string.post_button_open
                        } else if (isPending) {
                            R.string.post_button_pending
                        } else if (state.hasSubscription) {
                            R.string.post_button_upgrade
                        } else {
                            R.string.post_button_subscribe_title
                        }
                        // The tracker call runs before the callback. Both button variants share
                        // this handler, so the subscribed and pending buttons stay clickable too.
                        val handleOpenAction: () -> Unit = {
                            tracker.trackSubscribeClick()
                            onClickSubscribe(price)
                        }
                        if (!showIcon) {
                            TypographyTextButton(
                                text = stringResource(buttonTextRes),
                                onClick = handleOpenAction,
                                modifier = Modifier.height(40.dp),
                                typography = AppTheme.typography.accentText,
                            )
                        } else {
                            IconTextButton(
                                modifier = Modifier.height(40.dp),
                                icon = R.drawable.ic_done,
                                iconTint = AppTheme.textColors.primary,
                                text = stringResource(buttonTextRes),
                                onClick = handleOpenAction,
                                textColor = AppTheme.textColors.primary,
                                textStyle = AppTheme.typography.accentText,
                                border = null,
                                colors = C_2.a(),
                                contentPadding = PaddingValues(20.dp, 10.dp, 20.dp, 10.dp),
                            )
                        }
                    }
                    val purchaseText = state.purchaseText
                    if (purchaseText != null) {
                        // Buy clicks are reported with trackBuyClick, separate from the subscribe
                        // tracking above.
                        PlanActionRow(
                            planTitle = purchaseText,
                            onClickSubscribe = {
                                tracker.trackBuyClick()
                                onClickBuy()
                            },
                            isDetailed = state.price != null,
                        )
                    }
                    val note = state.price?.note
                    // isNullOrEmpty covers both a missing price and an empty note, so the spacer
                    // and caption appear only when there is note text.
                    if (!note.isNullOrEmpty()) {
                        VerticalSpacer(height = 10.dp)
                        Text(
                            text = stringResource(R.string.post_price_note, state.price?.note ?: ""),
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            color = AppTheme.textColors.primary,
                            style = AppTheme.typography.captionText,
                        )
                    }
                    if (state.price?.periodCount != null) {
                        VerticalSpacer(height = 10.dp)
                        val periodCount = state.price?.periodCount!!
                        // periodCount both selects the plural form and fills that form's
                        // placeholder. For example, 3 picks the form for three and inserts 3, and
                        // the result is then combined with periodEnd in the outer string.
                        Text(
                            text = stringResource(
                                R.string.post_price_period,
                                pluralStringResource(
                                    R.plurals.post_price_period_count,
                                    periodCount,
                                    state.price!!.periodCount!!,
                                ),
                                state.price!!.periodEnd,
                            ),
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            color = AppTheme.textColors.primary,
                            style = AppTheme.typography.captionText,
                        )
                    }
                }
            }
        }
    }

    @Composable
    fun EmptyIcon(modifier: Modifier) {
        // A null contentDescription marks the placeholder as decorative for accessibility
        // services.
        Image(
            painter = painterResource(R.drawable.image),
            contentDescription = null,
            modifier = u0_2.u(modifier, 150.dp),
            contentScale = ContentScale.Fit,
        )
    }

    /**
     * Returns the union of every scope's items, with duplicates merged by equals and hashCode. If
     * any scope returns null items, the whole result is null and the items gathered so far are
     * discarded. An empty input gives an empty set, not null.
     */
    fun flattenToSet(
        sequence: Iterable<MemberScope>,
    ): HashSet<Any?>? {
        val uniqueResults = HashSet<Any?>()
        val iterator: Iterator<MemberScope> = sequence.iterator()
        while (iterator.hasNext()) {
            val itemSet = iterator.next().items()
            if (itemSet != null) {
                uniqueResults.addAll(itemSet)
            } else {
                return null
            }
        }
        return uniqueResults
    }

    /**
     * Alternates characters, starting with primary. primary must be the same length as secondary
     * or exactly one character longer; otherwise it throws. For example, "abc" with "xy" gives
     * "axbyc", and "ab" with "abc" throws because the difference is -1.
     */
    fun interleave(
        primary: String,
        secondary: String,
    ): String {
        val lengthDifference = primary.length - secondary.length
        if (lengthDifference < 0 || lengthDifference > 1) {
            throw IllegalArgumentException("Invalid input received")
        } else {
            // The capacity is the exact output length, since every character of both inputs is
            // appended.
            val result = StringBuilder(primary.length + secondary.length)
            var i = 0
            val length = primary.length
            while (i < length) {
                val c1 = primary[i]
                result.append(c1)
                // This check fails only at primary's last index, and only when primary is one
                // character longer; there the final character is appended without a partner.
                if (i < secondary.length) {
                    val c2 = secondary[i]
                    result.append(c2)
                }
                i++
            }
            return result.toString()
        }
    }
}
