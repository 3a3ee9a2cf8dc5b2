/*
 * Navigation-destination content that, by mode, shows the filter list screen, the filter options
 * screen, or a sort-order selection screen, each for the same store and navigation object. The
 * sort branch reads the current sort order from the store's filter state. It remembers its two
 * callbacks in the composer across recompositions.
 */
package subscribers

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.channel.ForeignKeyUtils
import app.player3.NavigationAction
import app.posteditor.SwitchLambda
import app.db.SubscribersStore
import app.events4.PostsSortOrder
import app.ui.compose2.AppUtils
import flowstate.FlowStates

// Content of the subscribers filter destinations, chosen by mode.
class SubscribersNavGraphBuilder(
    viewModel: SubscribersStore,
    filter: b4.E_2,
    private val mode: Int,
) :
    Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    private val viewModel: SubscribersStore = viewModel
    private val filter: b4.E_2 = filter

    @Suppress("UNCHECKED_CAST")
    public override fun invoke(
        composable: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
        composer: Composer,
        integer: Int
    ) {
        when (mode) {
            0 -> {
                ForeignKeyUtils.FilterListScreen(viewModel, filter, composer, 0)
            }

            1 -> {
                ForeignKeyUtils.FilterOptionsScreen(viewModel, filter, composer, 0)
            }

            else -> {
                // Collecting the filter state subscribes this composition to it, so a changed sort
                // order recomposes the screen with the new value.
                val sortBy: PostsSortOrder = FlowStates.collectAsState(
                    viewModel.filterState,
                    null,
                    composer,
                    0,
                    7
                ).value.sortBy

                composer.startReplaceGroup(5004770)
                val storeChanged = composer.changed(viewModel)
                var onSelect = composer.rememberedValue()
                // Composer.Empty marks a slot that was never written. The lambda is rebuilt only
                // then or when the store instance changes, so other recompositions reuse the same
                // callback object.
                if (storeChanged || onSelect === Composer.Empty) {
                    onSelect = SwitchLambda(14, viewModel)
                    composer.updateRememberedValue(onSelect)
                }
                composer.endReplaceGroup()

                // The navigation callback uses the same remember pattern, keyed on the navigation
                // object instead of the store.
                composer.startReplaceGroup(5004770)
                val navigationChanged = composer.changed(filter)
                var navigationAction = composer.rememberedValue()
                if (navigationChanged || navigationAction === Composer.Empty) {
                    navigationAction = NavigationAction(filter, 12)
                    composer.updateRememberedValue(navigationAction)
                }
                composer.endReplaceGroup()

                // The remembered values come back untyped, so they are cast to function types
                // before they are passed on.
                AppUtils.ShowSelectScreen(
                    sortBy,
                    onSelect as (PostsSortOrder) -> Unit,
                    navigationAction as () -> Unit,
                    composer,
                    0
                )
            }
        }
    }
}
