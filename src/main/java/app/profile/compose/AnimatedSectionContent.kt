/*
 * Builds the content lambda for a lazy-list item that shows an author's posts list. The mode
 * decides whether the list appears at once or animates in and out depending on the media counts.
 * The function only captures its arguments, and the lambda reads the posts state and media filter
 * each time it is composed.
 */
package app.profile.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.author.coroutines.BlogPostsViewModel
import app.author.posts.AuthorPostsList
import app.author.posts.PostsFeedViewEvent
import app.ui.spacer.VerticalSpacer

fun AnimatedSectionContent(
    mode: Int,
    sectionModel: BlogPostsViewModel,
    callback: (PostsFeedViewEvent) -> Unit
): @Composable LazyItemScope.() -> Unit = {
    when (mode) {
        // Mode 0 shows the spacer and list unconditionally, and every other mode, not just 1,
        // takes the animated branch below.
        0 -> {
            VerticalSpacer(size = 10)
            AuthorPostsList(
                sectionModel.postsState.value,
                sectionModel.mediaFilter.value,
                callback,
                null
            )
        }

        else -> {
            // Visibility depends on the sum of the three counts: video 0, audio 0 and photo 0
            // keeps the panel hidden, while 2, 0 and 1 sums to 3 and shows it with a fade plus
            // vertical expand.
            val postsState = sectionModel.postsState.value

            // The panel is shown only while there is something to filter by.
            AnimatedVisibility(
                visible = postsState.videoCount + postsState.audioCount + postsState.photoCount != 0,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically()
            ) {
                // The Column stacks the spacer above the list so both enter and leave together as
                // one animated block.
                Column(Modifier.fillMaxWidth()) {
                    VerticalSpacer(size = 10)
                    AuthorPostsList(
                        sectionModel.postsState.value,
                        sectionModel.mediaFilter.value,
                        callback,
                        null
                    )
                }
            }
        }
    }
}
