/*
 * Draws one chat post as a bubble. PostUnitScreen picks a style from ownership and donation. It
 * then draws the free units, followed by either the paid units or a locked block depending on the
 * paid state, a copy button, and a footer row with time, status and an optional paid label.
 * PostUnitList wraps each unit's click into a UnitClick event carrying the parent state, and
 * PostUnitItem chooses text or media rendering by whether the unit has an uploadId. A tap sets the
 * shared menuExpanded flag and reports Click, while a long press only reports LongClick.
 */
package uicommon

import android.content.ClipData
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import common.DeletedMessageLabel
import kotlinx.coroutines.launch
import media.MediaSource
import media.MessageMediaSource
import menu.ContextMenu
import nav.Navigator
import paid.PaidStatusLabel
import pricing.PriceFormatter
import status.MessageStatusIcon
import app.theme.AppTheme
import theme.MessageShapes
import to.telnetor.android.data.db.entities.PostUnit

/**
 * Outgoing style is end-aligned with 32dp of start outer padding, so own bubbles keep a gap on the
 * opposite side; SecondaryStyle mirrors this for incoming posts.
 */
val PrimaryStyle = ChatItemMessageViewStyle(
    alignment = Alignment.CenterEnd,
    outerPadding = PaddingValues(start = 32.dp, end = 15.dp),
    paddingValues = PaddingValues(end = 11.dp),
    background = MessageBubbleColors.outgoingBackground,
    textColor = MessageBubbleColors.outgoingText,
)
val SecondaryStyle = ChatItemMessageViewStyle(
    alignment = Alignment.CenterStart,
    outerPadding = PaddingValues(start = 15.dp, end = 32.dp),
    paddingValues = PaddingValues(start = 11.dp),
    background = MessageBubbleColors.incomingBackground,
    textColor = MessageBubbleColors.incomingText,
)
/**
 * Only the background differs from SecondaryStyle, so priced incoming posts keep start alignment
 * and the same paddings.
 */
val PriceStyle = SecondaryStyle.copy(background = MessageBubbleColors.priceBackground)

@ExperimentalFoundationApi
@Composable
fun PostUnitScreen(
    state: ChatItemMessageViewState,
    isHighlighted: Boolean,
    navigation: Navigator,
    modifier: Modifier = Modifier,
    onClick: (ChatItemMessageEvent) -> Unit,
    text: String,
) {
    val donation = state.donation
    // Own messages take precedence over priced ones
    val style = remember(state.isOwner, donation != null) {
        when {
            state.isOwner -> PrimaryStyle
            donation != null -> PriceStyle
            else -> SecondaryStyle
        }
    }
    // Shared open state for the context menu: the tap handler sets it true and ContextMenu's
    // onDismiss sets it false.
    val menuExpanded = remember { mutableStateOf(false) }
    // Null while the message has no serverId. It is rebuilt only when serverId changes and is
    // passed unchanged to every PostUnitItem below.
    val mediaSource = remember(state.messageId.serverId) {
        state.messageId.serverId?.let { serverId -> MessageMediaSource(serverId) }
    }
    val paidContent = state.paidContent

    Box(
        modifier = modifier
            .background(if (isHighlighted) AppTheme.colors.highlight else Color.Transparent)
            .combinedClickable(
                enabled = !state.isDeleted,
                role = Role.Button,
                onLongClick = { onClick(ChatItemMessageEvent.LongClick(state)) },
                onClick = {
                    menuExpanded.value = true
                    onClick(ChatItemMessageEvent.Click(state))
                },
            )
            .padding(vertical = 5.dp),
        contentAlignment = style.alignment,
    ) {
        // Outer padding comes before background, so it lies outside the bubble shape; the 12dp
        // vertical and style paddings come after it and fall inside.
        Box(
            modifier = Modifier
                .padding(style.outerPadding)
                .background(
                    style.background(),
                    if (state.isOwner) MessageShapes.outgoing else MessageShapes.incoming,
                )
                .padding(vertical = 12.dp)
                .padding(style.paddingValues),
        ) {
            Column {
                if (!state.isDeleted) {
                    // A donation adds a formatted price badge above the content, followed by a 6dp
                    // gap.
                    if (donation != null) {
                        PriceBadge(
                            PriceFormatter.format(donation.price, donation.currency),
                            state.isOwner,
                            Modifier.padding(horizontal = 15.dp),
                        )
                        Spacer(Modifier.height(6.dp))
                    }
                    // Free units are always drawn first for a post that is not deleted.
                    PostUnitList(state, state.units, mediaSource, onClick, text)
                    // For the owner of a paid post, paid units follow a divider. A non-owner who
                    // has not purchased sees a locked block instead. In every other case
                    // (purchased, or not paid), paidUnits are drawn directly after the free units.
                    if (state.isOwner && paidContent.isPaid) {
                        PaidContentDivider(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 15.dp, vertical = 10.dp),
                            true,
                        )
                        PostUnitList(state, state.paidUnits, mediaSource, onClick, text)
                    } else if (!paidContent.isPurchased && paidContent.isPaid) {
                        // The locked block receives only the count and previews, not the units
                        // themselves; tapping it calls navigation.openPaidContent with the whole
                        // state.
                        PaidContentBlock(
                            paidContent.price,
                            paidContent.isAvailable,
                            state.paidUnitsCount,
                            state.paidPreviews,
                            { navigation.openPaidContent(state) },
                            Modifier.padding(horizontal = 15.dp, vertical = 10.dp),
                        )
                    } else {
                        PostUnitList(state, state.paidUnits, mediaSource, onClick, text)
                    }
                    // Drawn under the content in every non-deleted case; it composes nothing when
                    // copyableText is null or empty.
                    PostUnitLabel(state.copyableText, Modifier.padding(horizontal = 9.dp))
                } else {
                    DeletedMessageLabel(Modifier.padding(horizontal = 15.dp))
                }
                Spacer(Modifier.height(6.dp))
                Row(
                    modifier = Modifier.padding(horizontal = 15.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = state.time,
                        style = AppTheme.typography.caption,
                    )
                    Spacer(Modifier.width(4.dp))
                    MessageStatusIcon(state.status)
                    // The paid label is shown to the owner only, in the positive color once
                    // purchased and in the secondary text color otherwise.
                    if (state.isOwner && paidContent.isPaid) {
                        Spacer(Modifier.width(5.dp))
                        PaidStatusLabel(
                            paidContent.price,
                            if (paidContent.isPurchased) AppTheme.colors.positive else AppTheme.colors.secondaryText,
                            paidContent.isPurchased,
                        )
                    }
                }
            }
        }
        Box {
            ContextMenu(
                menuExpanded,
                state.menuItems,
                onItemClick = { item -> onClick(ChatItemMessageEvent.MenuItemClick(state, item)) },
                properties = PopupProperties(focusable = true),
                onDismiss = remember { { menuExpanded.value = false } },
            )
        }
    }
}

@Composable
fun PostUnitItem(
    unit: PostUnit,
    isOwner: Boolean,
    postUnitRenderFlags: MediaSource?,
    onClick: (PostUnit) -> Unit,
    text: String,
) {
    // Units without an uploadId go to renderUnit with a no-op click, along with the media source
    // and text. Units with an uploadId go to mediaUnitContent, which is the only branch that
    // receives onClick.
    if (unit.uploadId == null) {
        renderUnit(
            isOwner,
            unit,
            postUnitRenderFlags,
            remember { {} },
            text,
        )
    } else {
        mediaUnitContent(
            unit,
            remember { {} },
            onClick,
        )
    }
}

@Composable
fun PostUnitLabel(
    text: String?,
    modifier: Modifier,
) {
    // Returns before reading the clipboard or creating a scope, so an empty label composes
    // nothing.
    if (text.isNullOrEmpty()) return

    val clipboard = LocalClipboard.current
    val scope = rememberCoroutineScope()
    Column(modifier = modifier) {
        TextButton(
            onClick = {
                scope.launch { clipboard.setClipEntry(ClipEntry(ClipData.newPlainText(null, text))) }
            },
            modifier = Modifier.height(24.dp),
            contentPadding = PaddingValues(horizontal = 6.dp, vertical = 4.dp),
        ) {
            // Uses the platform's own "copy" string resource.
            Text(text = stringResource(android.R.string.copy))
        }
    }
}

@Composable
fun PostUnitList(
    state: ChatItemMessageViewState,
    units: List<PostUnit>,
    postUnitRenderStyle: MediaSource?,
    onClick: (ChatItemMessageEvent) -> Unit,
    text: String,
) {
    // Each item's click ignores the PostUnit it receives and reports the loop's unit, wrapped with
    // the parent state as a UnitClick event.
    for (unit in units) {
        PostUnitItem(
            unit = unit,
            isOwner = state.isOwner,
            postUnitRenderFlags = postUnitRenderStyle,
            onClick = { _ -> onClick(ChatItemMessageEvent.UnitClick(state, unit)) },
            text = text,
        )
    }
}
