package to.telnetor.android.ui.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.search.ApiBlogPreview
import app.search.ClearedEvent
import app.search.ClickBlog
import app.search.ErrorEvent
import app.search.LoadingEvent
import app.search.NavigateToBlog
import app.search.SearchEffect
import app.search.SearchPlaceholderContent
import app.search.SearchQueryChanged
import app.search.UiEvent
import app.search.UiState
import dimens.EventHandler
import paging.ErrorLoadState
import paging.LoadState
import paging.LoadingState
import to.telnetor.android.theme.AppDimens
import to.telnetor.android.theme.AppSpacing
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.ui.components.ContentSmallErrorView
import to.telnetor.android.ui.components.ErrorView
import to.telnetor.android.ui.components.LoadingItemView
import to.telnetor.android.ui.components.SearchNotFoundView
import to.telnetor.android.ui.components.TelnetorImage
import to.telnetor.mobile.R

/*
 * The pieces the search route (SearchScreenRoute.kt) calls: its top bar, its list rows, its
 * navigation and its error view, drawn with the app's UI kit (ui/components).
 */

object SearchBars {
    /** Back button and the query box; typing searches, the close icon clears the query. */
    @Composable
    fun SearchTopBar(state: UiState, eventHandler: EventHandler<UiEvent>, navController: NavHostController) {
        TopAppBar(
            navigationIcon = {
                IconButton(onClick = { navController.popBackStack() }) {
                    Icon(painterResource(R.drawable.ic_back), contentDescription = null)
                }
            },
            title = {
                TextField(
                    value = state.searchQuery,
                    onValueChange = { eventHandler.onEvent(SearchQueryChanged(it)) },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    placeholder = {
                        Text(stringResource(R.string.search_query_text_hint), style = AppTypography.hint)
                    },
                    leadingIcon = { SearchPlaceholderContent.iconContent() },
                    trailingIcon = {
                        if (state.searchQuery.isNotEmpty()) {
                            IconButton(onClick = { eventHandler.onEvent(ClearedEvent.instance) }) {
                                Icon(painterResource(R.drawable.ic_close), contentDescription = null, Modifier.size(24.dp))
                            }
                        }
                    },
                    colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.Transparent),
                )
            },
        )
    }
}

object SearchItems {
    /**
     * The results of the current query in server order (with a loading row and the next-page
     * trigger), or, with no query, the search history followed by the popular blogs.
     */
    fun add(
        scope: LazyListScope,
        results: List<ApiBlogPreview>?,
        loadState: LoadState?,
        state: UiState,
        eventHandler: EventHandler<UiEvent>,
    ) {
        if (results == null) {
            scope.items(state.blogsSearchHistory) { BlogRow(it, eventHandler) }
            if (state.popularBlogs.isNotEmpty()) {
                scope.item {
                    Text(
                        stringResource(R.string.feed_popular_authors),
                        Modifier.padding(horizontal = AppDimens.horizontalPadding, vertical = AppDimens.verticalPadding),
                        style = AppTypography.title,
                    )
                }
                scope.items(state.popularBlogs) { BlogRow(it, eventHandler) }
            }
            return
        }
        scope.items(results) { BlogRow(it, eventHandler) }
        when {
            loadState is LoadingState -> scope.item { LoadingItemView() }
            loadState is ErrorLoadState -> {
                // A failed next page offers to load it again; a failed first page shows the full
                // error view (SearchErrors.Retry) instead.
                if (results.isNotEmpty()) {
                    scope.item { ContentSmallErrorView { eventHandler.onEvent(LoadingEvent.instance) } }
                }
            }
            results.isEmpty() -> scope.item { SearchNotFoundView() }
            // Reaching the end of the list asks for the next page (the source stops at the last one).
            else -> scope.item {
                LaunchedEffect(results.size) { eventHandler.onEvent(LoadingEvent.instance) }
            }
        }
    }

    @Composable
    private fun BlogRow(blog: ApiBlogPreview, eventHandler: EventHandler<UiEvent>) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { eventHandler.onEvent(ClickBlog(blog.toSearchBlog())) }
                .padding(horizontal = AppDimens.horizontalPadding, vertical = AppDimens.verticalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TelnetorImage(
                blog.smallAvatarUrl,
                AppSpacing.avatarSize,
                Modifier.size(AppSpacing.avatarSize).clip(CircleShape),
            )
            Column(Modifier.padding(start = AppSpacing.medium).weight(1f)) {
                Text(blog.title, style = AppTypography.title, maxLines = 1, overflow = TextOverflow.Ellipsis)
                if (blog.description.isNotEmpty()) {
                    Text(blog.description, style = AppTypography.description, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }
}

object SearchNavigation {
    fun navigate(navController: NavHostController, effect: SearchEffect) {
        when (effect) {
            is NavigateToBlog -> navController.navigate("Author/${effect.blogServerId}")
        }
    }
}

object SearchErrors {
    /** The full error view for a failed first page; its button re-runs the query. */
    @Composable
    fun Retry(eventHandler: EventHandler<UiEvent>, t: Throwable) {
        ErrorView(onClick = { eventHandler.onEvent(ErrorEvent.instance) }, t = t)
    }
}

object KeyboardTracking {
    /**
     * The keyboard counts as open while the IME covers more than the navigation bar; the flag
     * follows the two insets for as long as the caller's effect runs.
     */
    suspend fun track(keyboardVisible: MutableState<Boolean>, bottomPadding: State<Int>, imeBottom: State<Int>) {
        snapshotFlow { imeBottom.value > bottomPadding.value }
            .collect { keyboardVisible.value = it }
    }

    /** With the keyboard open, the list ends above it. */
    @Composable
    fun listPadding(keyboardVisible: Boolean, imeBottom: Int, bottomPadding: Int): PaddingValues {
        if (!keyboardVisible) return PaddingValues()
        val bottom = with(LocalDensity.current) { (imeBottom - bottomPadding).coerceAtLeast(0).toDp() }
        return PaddingValues(bottom = bottom)
    }
}
