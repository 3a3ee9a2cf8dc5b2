/*
 * A composable navigation destination body whose content depends on kind. Kind 0 shows
 * DialogScreen with close and action handlers. Kind 1 decodes a PostsRange route and shows
 * FormScreen. Any other kind shows SelectSortOrderScreen bound to the view model's sort order. The
 * handlers are remembered by key, so recompositions reuse the same instances until the navigator
 * or view model changes.
 */
package app.posts.sales

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import com.google.firebase.messaging.q_2

// kind 0: result dialog, 1: posts form, 2: sort order selection
internal class RouteContent(
    private val navigator: NavController,
    private val viewModel: q_2,
    private val kind: Int
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {

    /**
     * This constructor fixes kind to 2, which selects the sort order branch.
     */
    constructor(viewModel: q_2, navigator: NavController) : this(navigator, viewModel, 2)

    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        when (kind) {
            0 -> {
                val closeClick = remember(navigator) { CloseDialog(navigator) }
                val actionClick = remember(viewModel, navigator) { PostsDialogAction(viewModel, navigator) }
                DialogScreen(
                    closeClick = closeClick,
                    actionClick = actionClick
                )
            }

            1 -> {
                // Decodes the back stack entry's arguments into PostsRange, so this destination
                // must be registered with that route type.
                val navigation = entry.toRoute<PostsRange>()
                val closeForm = remember(navigator) { CloseForm(navigator) }
                FormScreen(
                    navigator,
                    postsViewModel = viewModel,
                    closeForm = closeForm,
                    from = navigation.from ?: 0L,
                    to = navigation.to ?: 0L
                )
            }

            else -> {
                // Collecting e as state recomposes this branch whenever sortBy changes.
                val sortOrderState = viewModel.e.collectAsState().value.sortBy
                val selectSortOrder = remember(viewModel) { SelectSortOrderAction(viewModel) }
                val onCloseClick = remember(navigator) { CloseSort(navigator) }
                SelectSortOrderScreen(
                    sortOrderState = sortOrderState,
                    selectSortOrder = selectSortOrder,
                    onCloseClick = onCloseClick
                )
            }
        }
    }
}
