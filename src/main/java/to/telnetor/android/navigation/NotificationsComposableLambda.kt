/*
 * A stateless singleton whose Q ignores the back-stack entry and the changed flags, calls
 * NotificationsScreen with the supplied composer and 0, and then returns of.e_2.a.
 */
package to.telnetor.android.navigation

import androidx.navigation.NavBackStackEntry

import to.telnetor.android.ui.notifications.screens.NotificationsScreen

import wf.q

internal object NotificationsComposableLambda : q<NavBackStackEntry, androidx.compose.runtime.e_2, Int, of.e_2> {
    override fun Q(entry: NavBackStackEntry, composer: androidx.compose.runtime.e_2, changed: Int): of.e_2 {
        NotificationsScreen(composer, 0)
        return of.e_2.a
    }
}
