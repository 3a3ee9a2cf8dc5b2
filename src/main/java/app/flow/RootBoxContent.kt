/*
 * Renders a root screen inside a box scope, given a composer and an integer of change flags.
 * Unless the flags and the composer let the call skip, it opens a layout node and places a
 * navigation host with weight 1 in it. It then adds up to three optional layers: root content
 * while visibleState is true, an overlay for a LoggedInRootViewModelImpl, and an in-app camera
 * result controller. All constructor fields are read fresh on each call, and visibleState.value
 * gates both the root content and the camera controller.
 */
package app.flow

import androidx.compose.foundation.layout.LayoutWeightElement
import app.callbacks2.ActionFactory
import components.RootOverlay
import app.videoview.StateHolder
import composables.ThemeFlags
import app.player3.SwipeController
import lambdas.ViewModelUtil
import app.jobs.NavBarState
import overlay.InAppCameraResultController
import app.events2.RootViewModel2
import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl

class RootBoxContent(
    @JvmField val visibleState: androidx.compose.runtime.MutableState<Boolean>,
    @JvmField val uiModel: StateHolder,
    @JvmField val contentSize: Float,
    @JvmField val rootViewModel: Any?,
    @JvmField val bottomInset: Float,
    @JvmField val callbacks: SwipeController,
    @JvmField val screenRoute: String?,
    @JvmField val params: NavBarState,
    @JvmField val rootTag: String
) : xa.l_2<Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun c(o: Any?, o1: Any?, o2: Any?): Any? {
        val boxScope = o as androidx.compose.foundation.layout.c_2
        val composer = o1 as androidx.compose.runtime.Composer
        val changed = (o2 as Number).toInt()
        // When bits 1 and 2 of changed (mask 6) are both clear, 4 or 2 is or-ed in depending on
        // f(boxScope); for example, changed 0 with f true gives flags 4.
        val flags = if ((changed and 6) == 0) {
            changed or (if ((composer as androidx.compose.runtime.Composer).f(boxScope)) 4 else 2)
        } else {
            changed
        }
        // The skip path is considered only when the masked flags equal 18, as with changed 18; B()
        // then decides whether S() replaces the whole body, and flags of 4 or 2 never reach this
        // test.
        if ((flags and 0x13) == 18 && (composer as androidx.compose.runtime.Composer).B()) {
            (composer as androidx.compose.runtime.Composer).S()
        } else {
            val modifierCompanion = y0.p_2.a
            // Any non-null screenRoute, whatever its content, switches the node to J.c_2.m applied
            // to the companion, while null keeps the bare companion.
            val modifier = if (screenRoute != null) J.c_2.m(modifierCompanion) else modifierCompanion
            val measurePolicy = J.r_2.a(J.i_2.c, y0.c_2.m, composer, 0)
            val composerImpl = composer as androidx.compose.runtime.Composer
            val hashCode = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val materialized = y0.a_2.c(composer, modifier)
            val factory = X0.j_2.b
            composerImpl.c0()
            if (composerImpl.S) {
                composerImpl.k(factory)
            } else {
                composerImpl.m0()
            }
            m0.b.A(measurePolicy, X0.j_2.g, composer)
            m0.b.A(localMap, X0.j_2.f, composer)
            val setCompositeKeyHash = X0.j_2.j
            // The hash goes to A.a_2.v when S is set or when the value from M differs from the
            // hashCode read above.
            if (composerImpl.S || composerImpl.M() != hashCode) {
                A.a_2.v(hashCode, composerImpl, hashCode, setCompositeKeyHash)
            }
            m0.b.A(materialized, X0.j_2.d, composer)

            val viewModel = rootViewModel
            // The type check runs once here and is reused for RootOverlay below, so showMessage
            // and the overlay appear only for a LoggedInRootViewModelImpl.
            val isRootImpl = viewModel is LoggedInRootViewModelImpl
            val function1 = if (isRootImpl) viewModel as LoggedInRootViewModelImpl else null
            composerImpl.Y(-1033981189)
            if (function1 != null) {
                showMessage(function1, composer, 0)
            }
            composerImpl.q(false)

            val navState = params
            val navController = navState.navController
            if (!(1.0f > 0.0)) {
                K.a_2.a("invalid weight; must be greater than zero")
            }
            // The navigation host gets weight 1 with fill set to true.
            val navBarModifier = LayoutWeightElement(1.0f, true)

            composerImpl.Y(1849434622)
            // ActionFactory(15), and ActionFactory(16) below, are built only when M returns the
            // sentinel from m0.m_2.a and are then handed to j0; otherwise the value from M is
            // used, and neither depends on any field.
            var pref = composerImpl.M()
            val empty = m0.m_2.a
            if (pref == empty) {
                pref = ActionFactory(15)
                composerImpl.j0(pref)
            }
            val function = pref as Function1<Any?, Any?>
            composerImpl.q(false)
            composerImpl.Y(1849434622)
            var pref2 = composerImpl.M()
            if (pref2 == empty) {
                pref2 = ActionFactory(16)
                composerImpl.j0(pref2)
            }
            val function2 = pref2 as Function1<Any?, Any?>
            composerImpl.q(false)

            composerImpl.Y(5004770)
            // This function captures navState, so unlike the two factories it is also rebuilt
            // whenever f(navState) returns true.
            val changed2 = composerImpl.f(navState)
            var function3 = composerImpl.M()
            if (changed2 || function3 == empty) {
                function3 = ViewModelUtil(11, navState)
                composerImpl.j0(function3)
            }
            val function4 = function3 as Function1<Any?, Unit>
            composerImpl.q(false)

            h7.a_2.n(
                navController, rootTag, navBarModifier, null, "Root", function, function2,
                null, null, function4, composer, 1794096, 904
            )
            composerImpl.q(true)

            // isWide compares h against g of boxScope.b; together with the dark-theme flag it
            // gates the camera controller at the end.
            val isWide = v1.c_2.h(boxScope.b) > v1.c_2.g(boxScope.b)
            val isDarkTheme = m0.b.n(ThemeFlags.darkTheme, composer, 0).value as Boolean

            composerImpl.Y(-464587969)
            if (visibleState.value) {
                // Only the bits under mask 0xe are forwarded, so flags 4 stays 4 while flags 18
                // becomes 2.
                showRootContent(boxScope, uiModel, contentSize, composer, flags and 0xe)
            }
            composerImpl.q(false)

            val function5 = if (isRootImpl) viewModel as LoggedInRootViewModelImpl else null
            composerImpl.Y(-464581598)
            if (function5 != null) {
                RootOverlay(boxScope, function5, composer, flags and 0xe)
            }
            composerImpl.q(false)

            // The controller needs visibleState true, isWide false and the theme flag false;
            // rootViewModel must then be a RootViewModel2, or the cast throws ClassCastException,
            // whatever the LoggedInRootViewModelImpl check above found.
            if (visibleState.value && !isWide && !isDarkTheme) {
                val maxHeight = boxScope.b()
                InAppCameraResultController(
                    maxHeight,
                    bottomInset,
                    viewModel as RootViewModel2,
                    callbacks,
                    composer,
                    0
                )
            }
        }
        return Unit
    }
}
