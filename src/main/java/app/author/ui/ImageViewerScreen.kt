/*
 * Shows a blog's images full screen. It gets an ImageViewerViewModel built from the blog and
 * filter and forwards its events. It then lays out a Scaffold whose top bar and pager share one
 * pager state, and the pager also reads the current image as lifecycle-aware state.
 */
package app.author.ui

import J.l
import J.m
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.blog.tags.AuthorFilterState
import app.cache.entities.BlogId
import app.core.CollectEvents
import app.navigation.LocalNavController
import to.telnetor.android.ui.author.viewmodels.ImageViewerViewModel

internal const val INITIAL_VALUE = 0

val backgroundColor: Color = Color.b

@Composable
public fun ImageViewerContent(
    blogId: BlogId,
    filter: AuthorFilterState,
    index: Int,
) {
    val navController = LocalNavController.current
    // The initializer runs only when this store owner has no ImageViewerViewModel yet, so later
    // changes to blogId or filter do not create a new one.
    val viewModel: ImageViewerViewModel = viewModel { ImageViewerViewModel(blogId, filter) }
    CollectEvents(viewModel.events)
    val imagePager = viewModel.imagePager
    val images = imagePager.images
    val current = imagePager.current.collectAsStateWithLifecycle()
    // Opens on page index, and the page count is read from images.size, so 5 images give pages 0
    // to 4.
    val pagerState = rememberPagerState(index) { images.size }

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .m()
            .l(),
        topBar = { ImageViewerTopBar(images, pagerState, navController) },
        containerColor = backgroundColor,
        content = { ImageViewerPager(pagerState, current, navController) },
    )

    SystemBarsColor(backgroundColor)
}
