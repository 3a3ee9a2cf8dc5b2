/*
 * Sets complaintState to ResetRoute, replacing any pending redirect effect.
 */
package app.events2

import to.telnetor.android.ui.root.viewmodels.RootViewModel

fun RootViewModel.resetRouteAction() {
    complaintState.value = ResetRoute
}
