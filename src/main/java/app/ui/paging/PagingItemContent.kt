/*
 * Renders one row of a lazy paged video list as a centered box holding a clickable card. The box
 * fills the width, gives the optional top padding to the first row only, and animates item
 * placement. Inside it, the card has a fixed height and gets a graphics layer when the scroll
 * effect yields one. The click handler is remembered per item and listener, and the card body is a
 * remembered composable lambda built from the item, color, listener and item environment.
 */
package app.ui.paging

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import androidx.paging.compose.LazyPagingItems
import bindings.LocalItemEnvironment
import cards.ClickableCard
import scroll.ScrollEffectState
import scrolleffects.rememberScrollEffectLayer

class PagingItemContent(
    val itemColor: Long,
    val scrollEffectState: ScrollEffectState,
    val pagingItems: LazyPagingItems<VideoListItem>,
    val onItemClick: (String) -> Unit,
    val topPadding: Dp?,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Mark which parameters changed since the last composition
        var dirty = changed
        // When the caller's flags say nothing about the scope, the composer compares it and
        // records 4 for changed or 2 for unchanged. The index gets 32 or 16 in the next slot.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // 146 is 0x92: scope and index unchanged, bit 7 set and bit 0 clear. Only then, and if the
        // composer allows skipping, is the whole item skipped.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val fillWidth = Modifier.fillMaxWidth(1.0f)
            val top = this.topPadding
            // For example, index 0 with topPadding 8.dp gives fillMaxWidth().padding(top =
            // 8.dp).animateItem(), index 3 gives fillMaxWidth().animateItem(), and a null
            // topPadding pads no row.
            val itemModifier = with(itemScope) {
                (if (index == 0 && top != null) fillWidth.padding(top = top) else fillWidth).animateItem()
            }

            // Box node with centered content
            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materializeModifier(itemModifier)
            val factory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)

            // Only the index's flag bits are passed, and they stay in the slot the index occupies
            // here.
            val scrollEffect = rememberScrollEffectLayer(scrollEffectState, index, composer, dirty and 0x70)
            val environment = composer.consume(LocalItemEnvironment)
            // LazyPagingItems.get returns null for a placeholder and reports the access to paging,
            // which can start loading more pages. A null item still reaches the click action and
            // the card content.
            val item = pagingItems[index]
            val sizedModifier = Modifier.fillMaxWidth(1.0f).height(VideoItemHeight)
            val cardModifier = if (scrollEffect != null) sizedModifier.graphicsLayer(scrollEffect) else sizedModifier
            val overlay = VideoListSlots.overlay

            // Remembered click callback, recreated when the item or the listener changes
            composer.startReplaceGroup(-1633490746)
            // A non-short-circuit or makes both comparisons run, so both stored values stay
            // current in this group.
            val invalid = composer.changedInstance(item) or composer.changed(onItemClick)
            var onClick = composer.rememberedValue()
            if (invalid || onClick === Composer.Empty) {
                onClick = VideoClickAction(item, onItemClick)
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onClickAction = onClick as () -> Unit
            composer.endReplaceGroup()

            ClickableCard(
                cardModifier,
                0.0f,
                overlay,
                onClickAction,
                rememberComposableLambda(
                    -1594005916,
                    true,
                    VideoCardContent(item, itemColor, onItemClick, environment),
                    composer,
                ),
                composer,
                24960,
            )
            // Closes the box node after the card has been emitted as its child.
            composer.endNode()
        }
    }
}
