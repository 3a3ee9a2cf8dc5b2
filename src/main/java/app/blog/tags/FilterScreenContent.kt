/*
 * Renders one of three filter screens, picked by kind, from the current AuthorFilterViewState.
 * Each branch reads its part of the state and builds remembered callbacks around the view model
 * and nav controller. It hands the state and callbacks to a screen composable. Each selection
 * callback is a StreamEventCallback whose kind must match the value type that screen emits,
 * because the callback casts that value.
 */
package app.blog.tags

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.common.StringResources
import app.compose.NavController
import app.filter.level.FilterLevelContent
import app.filter.posttype.PostTypeFilterContent
import app.ui.ComposableContent

// kind 0: level filter, kind 1: post type filter, otherwise: period filter
internal class FilterScreenContent(
    val state: AuthorFilterViewState,
    val viewModel: PostTagsViewModel,
    val navController: NavController,
    val kind: Int
) : ComposableContent {

    @Composable
    override fun compose(receiver: Any?, argument: Any?, composer: Any?, changed: Any?): Any {
        // Any kind other than 0 or 1 falls through to the period screen, so an unexpected kind
        // shows that screen instead of failing.
        when(kind){
            0-> {
                val current = state.level
                val onReset =
                    remember(viewModel) { FilterActionCallback(viewModel, 0) }
                // Callback kind 0 casts the selected value to NavEntry and dispatches a
                // SelectPeriodEvent before navigating up.
                val onSelect = remember(
                    viewModel,
                    navController
                ) { StreamEventCallback(viewModel, navController, 0) }
                // remember keeps one lambda per nav controller across recompositions, so the child
                // always receives a stable back callback.
                val onBack: () -> Unit = remember(navController) {
                    { navController.navigateUp() }
                }
                FilterLevelContent(
                    level = current,
                    onReset = onReset,
                    onLevelSelected = onSelect,
                    onBack = onBack
                )
            }
            1->{
                val title = StringResources.getString(2131951704)
                val postTypeState = state.postTypes
                val postTypes = postTypeState.items
                val selected = postTypeState.selectedItem
                // Callback kind 1 also expects a NavEntry, but dispatches a ClearPeriodEvent.
                val onSelect = remember(
                    viewModel,
                    navController
                ) { StreamEventCallback(viewModel, navController, 1) }
                val onBack: () -> Unit = remember(navController) {
                    { navController.navigateUp() }
                }
                PostTypeFilterContent(title, selected, postTypes, onSelect, onBack)
            }
            else->{
                // Either bound may be null; callback kind 3 builds a Period from the Pair it
                // receives.
                val period = state.period
                val selectedFrom = period.from
                val selectedTo = period.to
                val onSelect = remember(
                    viewModel,
                    navController
                ) { StreamEventCallback(viewModel, navController, 3) }
                val onBack: () -> Unit = remember(navController) {
                    { navController.navigateUp() }
                }
                com.bumptech.glide.d_2.c(selectedFrom, selectedTo, onSelect, onBack)
            }
        }
        return Unit
    }
}
