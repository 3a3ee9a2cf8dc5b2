/*
 * Draws the teaser card for a locked feed post. The card is a fixed 340dp box with a background
 * image, a darkening scrim, the optional title and text, and an optional payment block at the
 * bottom. TeaserPostView reads TeaserPostState to decide which of these pieces appear. A level
 * adds a subscribe button, and a price is handed to OpenPostForPaymentView together with a flag
 * saying whether the level block is also shown, so the buy option can pick a compact or a full
 * layout. Each of the two click handlers records a PostAnalytics event from the ambient
 * LocalPostAnalytics values before it calls the caller's callback.
 */
package to.telnetor.android.ui.components.feed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import analytics.PostAnalytics
import to.telnetor.android.analytics.LocalPostAnalytics
import to.telnetor.android.analytics.models.UIType
import app.cache.entities.PhotoEntity
import app.blog.model.ValueEnum
import to.telnetor.android.extensions.dpToPx
import to.telnetor.android.theme.AppColors
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.components.TextButton
import app.ui.helpers.AppHelpers
import to.telnetor.android.extensions.pixels
import to.telnetor.android.utils.toolkitext.PhotoManagerImage
import to.telnetor.mobile.R

/**
 * Shows the buy-access option with the formatted price in one of two layouts, and calls onClick
 * when that option is tapped.
 */
@Composable
fun OpenPostForPaymentView(
    price: String,
    isShort: Boolean,
    onClick: () -> Unit,
) {
    // When isShort is true, a subscribe button is already above, so the option shrinks to a single
    // link. Otherwise it gets a description line and a full 40dp button.
    if (isShort) {
        Spacer(Modifier.height(20.dp))
        // drawBehind comes before padding, so its size includes the 4dp horizontal padding and the
        // dashes run 4dp past the text on each side. The pattern is 6px on and 6px off at 60%
        // alpha.
        Text(
            stringResource(R.string.paid_post_open_post, price),
            Modifier
                .clickable { onClick() }
                .height(22.dp)
                .drawBehind {
                    // dashed underline along the bottom edge
                    drawLine(
                        color = AppColors.dashedUnderline,
                        start = Offset(0f, size.height),
                        end = Offset(size.width, size.height),
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(6f, 6f), 0f),
                        alpha = 0.6f,
                    )
                }
                .padding(horizontal = 4.dp),
            color = ThemeColors.white,
            textAlign = TextAlign.Center,
            style = AppTypography.text,
        )
    } else {
        Text(
            stringResource(R.string.paid_post_open_post_description),
            color = ThemeColors.white,
            style = AppTypography.textMedium,
        )
        Spacer(Modifier.height(15.dp))
        TextButton(
            stringResource(R.string.paid_post_open_post_button, price),
            onClick,
            Modifier.height(40.dp),
            textStyle = AppTypography.textMedium,
        )
    }
}

@Composable
fun TeaserPostView(
    state: TeaserPostState,
    onClickSubscribe: (String) -> Unit,
    onClickBuy: () -> Unit,
) {
    // This is read during composition, and the click lambdas below capture it, so every event
    // reports this item's screen, post, blog and position.
    val postAnalytics = LocalPostAnalytics.current
    // One value sets the box height and, converted to pixels, the image request size.
    val imageHeight = 340.dp
    Box(Modifier.height(imageHeight).fillMaxWidth()) {
        val image = state.image
        if (image != null) {
            // The load is requested at full screen width by 340dp in pixels, and Crop fills the
            // box by trimming the overflow.
            PhotoManagerImage(
                Modifier.fillMaxSize(),
                PhotoEntity().apply { url = image.url },
                Size(AppHelpers.getScreenMetrics().size.width.toFloat(), imageHeight.pixels),
                contentScale = ContentScale.Crop,
                placeholderResId = R.drawable.ic_nopicture_bg,
            )
        } else {
            // With no image, the default drawable is blurred with a 150dp radius so it serves only
            // as a backdrop.
            Image(
                painterResource(R.drawable.ic_teaser_default),
                null,
                Modifier.fillMaxSize().blur(150.dp),
                contentScale = ContentScale.Crop,
            )
        }
        // The lighter scrim is used only for a present image whose rendition is not
        // AUTO_BACKGROUND. A missing image or an AUTO_BACKGROUND one gets the strong scrim.
        val scrimColor = if (image != null && image.rendition != ValueEnum.AUTO_BACKGROUND) {
            AppColors.teaserScrim
        } else {
            AppColors.teaserScrimStrong
        }
        // Because it is placed after the image and before the Column, the scrim sits between the
        // picture and the white text.
        Box(Modifier.fillMaxSize().background(scrimColor))
        Column(
            Modifier.fillMaxSize().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val title = state.title
            // The title is capped at two lines with an ellipsis, while the body text below has no
            // line limit.
            if (title != null) {
                Text(
                    title,
                    Modifier.align(Alignment.Start),
                    color = ThemeColors.white,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTypography.title,
                )
                Spacer(Modifier.height(5.dp))
            }
            val text = state.text
            if (text != null) {
                Text(
                    text,
                    Modifier.align(Alignment.Start),
                    color = ThemeColors.white,
                    style = AppTypography.text,
                )
            }
            // This weighted spacer takes all the leftover height, which pins the payment block to
            // the bottom of the box even when the title and text are absent.
            Spacer(Modifier.fillMaxHeight().weight(1f))
            // When this flag is false, level and price are ignored and only the title and text are
            // shown.
            if (state.showPaymentBlock) {
                val level = state.level
                if (level != null) {
                    Text(
                        stringResource(R.string.paid_post_level_required),
                        color = ThemeColors.white,
                        style = AppTypography.text,
                    )
                    Spacer(Modifier.height(5.dp))
                    Text(
                        level.name,
                        color = ThemeColors.white,
                        style = AppTypography.textMedium,
                    )
                    Spacer(Modifier.height(15.dp))
                    TextButton(
                        stringResource(R.string.paid_post_subscribe),
                        {
                            PostAnalytics.track(
                                postAnalytics.screen,
                                UIType.subscription_button,
                                postAnalytics.postId,
                                postAnalytics.blogId,
                                postAnalytics.position,
                            )
                            // A level without a serverId passes an empty string to the callback.
                            onClickSubscribe(level.serverId ?: "")
                        },
                        Modifier.height(40.dp),
                        textStyle = AppTypography.textMedium,
                    )
                }
                val price = state.price
                if (price != null) {
                    // A non-null level makes the buy option short. With both level and price, it
                    // collapses to a link under the subscribe button, and a price alone gets the
                    // full layout. With neither, the block draws nothing.
                    OpenPostForPaymentView(price, state.level != null) {
                        PostAnalytics.track(
                            postAnalytics.screen,
                            UIType.donate,
                            postAnalytics.postId,
                            postAnalytics.blogId,
                            postAnalytics.position,
                        )
                        // The donate event is recorded before onClickBuy runs.
                        onClickBuy()
                    }
                }
            }
        }
    }
}
