/*
 * Hosts two three-argument composable bodies chosen by kind, each reading fixed dependencies from
 * first, second and third. Kind 0 shows the video list screen: a header driven by the list state,
 * index and header visibility fraction, followed by the paged list padded by the given top
 * padding. Any other kind shows one post action button. Its click handler, built from the
 * controller, view model, post and action, is remembered until one of these changes.
 */
package app.ui.paging

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.paging.compose.LazyPagingItems
import buttons.PostActionButton
import handlers.PostActionClick
import listing.VideoListState
import postmodel.PostAction
import postmodel.PostState
import posts.PostController
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import to.telnetor.android.ui.video.VideosViewModelBase

class ScreenContentLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : (Any?, Any?, Any?, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                val index = (p1 as Number).toInt()
                val topPadding = (p2 as Dp).value
                val headerVisibilityFraction = p3 as State<Float>
                var dirty = changed
                // Each argument has a three-bit flag slot starting at bit 1. Where the caller left
                // a slot empty, the composer compares the value and sets the changed or unchanged
                // bit.
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(index)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(topPadding)) 32 else 16)
                }
                if ((changed and 0x180) == 0) {
                    dirty = dirty or (if (composer.changed(headerVisibilityFraction)) 256 else 128)
                }
                // 1170 is 0x492: all three arguments unchanged, bit 10 set and bit 0 clear.
                if ((dirty and 0x493) == 1170 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The index flags move from bits 1–3 to bits 4–6 and the fraction keeps bits
                    // 7–9, matching their places as the header's second and third parameters; the
                    // state slot is left empty.
                    VideosHeader(
                        first as VideoListState,
                        index,
                        headerVisibilityFraction,
                        composer,
                        ((dirty shl 3) and 0x70) or (dirty and 0x380),
                    )
                    // topPadding's bits 4–6 shift by 9 into 0xe000, the slot of the fifth list
                    // parameter, where the padding is passed back as a Dp.
                    VideosList(
                        first as VideoListState,
                        second as LazyPagingItems<VideoListItem>,
                        Modifier.fillMaxWidth(),
                        third as VideosViewModelBase,
                        Dp(topPadding),
                        composer,
                        0x1c0 or ((dirty shl 9) and 0xe000),
                    )
                }
            }

            else -> {
                val action = p1 as PostAction
                val primary = (p2 as Number).toInt()
                val secondary = (p3 as Number).toInt()
                val post = third as PostState
                val viewModel = second as PostScreenViewModel
                val controller = first as PostController
                var dirty = changed
                // The action is compared by ordinal, so the same enum constant counts as
                // unchanged.
                if ((changed and 6) == 0) {
                    val ordinal = action.ordinal
                    dirty = (if (composer.changed(ordinal)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(primary)) 32 else 16)
                }
                if ((changed and 0x180) == 0) {
                    dirty = dirty or (if (composer.changed(secondary)) 256 else 128)
                }
                if ((dirty and 0x493) == 1170 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Remembered click callback for this action
                    composer.startReplaceGroup(-1224400529)
                    // (dirty and 0xe) == 4 covers the case where the action's ordinal was found
                    // changed above. The non-short-circuit ors keep every comparison running.
                    val invalid = composer.changedInstance(controller) or composer.changed(viewModel) or
                        composer.changedInstance(post) or ((dirty and 0xe) == 4)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        val click = PostActionClick(controller, viewModel, post, action, 3)
                        composer.updateRememberedValue(click)
                        onClick = click
                    }
                    val onClickAction = onClick as () -> Unit
                    composer.endReplaceGroup()
                    // Shifting right by 3 moves primary into bits 1–3 and secondary into bits 4–6,
                    // the button's first two slots.
                    PostActionButton(primary, secondary, onClickAction, composer, (dirty shr 3) and 0x7e)
                }
            }
        }
    }
}
