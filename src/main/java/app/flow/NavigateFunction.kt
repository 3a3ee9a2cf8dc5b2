/*
 * Callback that forwards navigation values to the root view model: marker 0 expects a String route
 * and sends NavDestinationChanged, and any other marker expects a Long id and sends NavEvent.
 */
package app.flow

import app.events2.NavDestinationChanged
import app.events2.NavEvent
import to.telnetor.android.ui.root.viewmodels.RootViewModel

class NavigateFunction(val viewModel: RootViewModel, val marker: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (marker) {
            0 -> {
                val route = value as String
                viewModel.sendEvent(NavDestinationChanged(route))
            }
            else -> {
                val navEventId = value as Long
                viewModel.sendEvent(NavEvent(navEventId))
            }
        }
    }
}
