/*
 * Composes one post row of the author feed, followed by a divider element. It builds every
 * callback FeedPost needs. The tag click, tag-selected check and level click adapters are cached
 * in the composer and rebuilt only when onEvent or selectedTags change. The post, buy, comment and
 * unit handlers are created anew each time this block runs. Post analytics come from
 * LocalPostAnalytics and are used only by the comment handler.
 */
package to.telnetor.android.ui.author.screens

import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.j
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import authorstate.AuthorEvent
import modifiers.withBackground
import to.telnetor.android.analytics.LocalPostAnalytics
import app.cache.entities.Tag
import to.telnetor.android.theme.AppSpacing
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.components.feed.FeedItem
import to.telnetor.android.ui.components.feed.FeedPost

/**
 * Remembered values come back untyped, so they are cast to function types when passed to FeedPost.
 */
@Suppress("UNCHECKED_CAST")
internal class DisplayViewPostItem(private val onEvent: (AuthorEvent) -> Unit,
                                   private val dirty: Int,
                                   private val selectedTags: State<Set<Tag>>,
                                   private val feedItem: FeedItem,
                                   private val navigation: NavController,
                                   private val statScreen: String,
                                   private val item: FeedItem): (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // consume reads the LocalPostAnalytics value provided to this point of the
            // composition.
            val postAnalytics = composer.consume(LocalPostAnalytics)
            val navigateToPost = DisplayViewNavigateToPost(navigation)

            // Each of the three groups hand-rolls remember. The key is compared with changed, and
            // the stored value is reused unless the key changed or the slot is still
            // Composer.Empty on first composition.
            composer.startReplaceableGroup(1157296644)
            val tagClickChanged = composer.changed(onEvent)
            var onTagClick = composer.rememberedValue()
            if (tagClickChanged || onTagClick == Composer.Empty) {
                onTagClick = DisplayViewTagClick(onEvent)
                composer.updateRememberedValue(onTagClick)
            }
            composer.endReplaceableGroup()

            composer.startReplaceableGroup(1157296644)
            // The key is the State object, not its value. The adapter reads selectedTags.value on
            // each call, so selection changes show without rebuilding it.
            val tagsChanged = composer.changed(selectedTags)
            var isTagSelected = composer.rememberedValue()
            if (tagsChanged || isTagSelected == Composer.Empty) {
                isTagSelected = DisplayViewTagSelected(selectedTags)
                composer.updateRememberedValue(isTagSelected)
            }
            composer.endReplaceableGroup()

            composer.startReplaceableGroup(1157296644)
            // onEvent is checked again here because the level click adapter wraps the same handler
            // as the tag click adapter.
            val levelClickChanged = composer.changed(onEvent)
            var onLevelClick = composer.rememberedValue()
            if (levelClickChanged || onLevelClick == Composer.Empty) {
                onLevelClick = DisplayViewLevelClick(onEvent)
                composer.updateRememberedValue(onLevelClick)
            }
            composer.endReplaceableGroup()

            // Two FeedItem fields exist. item feeds the buy, comment and unit handlers, while
            // feedItem is the post content passed to FeedPost.
            val onBuyClick = DisplayViewBuyPost(navigation, item)
            val onCommentClick = DisplayViewComment(postAnalytics, item, navigation)
            // The second-to-last integer is taken from the parent mask by dirty shr 18 and 0xe.
            // For example, dirty 0x80000 gives 0x2.
            FeedPost(
                navigateToPost,
                null,
                onTagClick as (Tag) -> Unit,
                isTagSelected as (Tag) -> Boolean,
                onLevelClick as (String) -> Unit,
                onBuyClick,
                onCommentClick,
                DisplayViewUnitClick(navigation, item),
                feedItem,
                navigation,
                statScreen,
                composer,
                1207959552, dirty shr 18 and 0xe, 2
            )
            // After the post, a second element is composed through e, with a Modifier that applies
            // AppSpacing.divider and a ThemeColors.divider background.
            coil.a_2.e(Modifier.j(AppSpacing.divider).i().withBackground(ThemeColors.divider), composer, 0)
        }
    }
}
