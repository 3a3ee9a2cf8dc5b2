/*
 * Sets up shared values for the root screen's content. When visibleState is true it first composes
 * AppServices. It then builds four values keyed to LocalContentPadding, LocalNavController,
 * LocalOverlayState and LocalRootState and passes them to m0.b.b together with a SrunMgr content
 * block. The state values are read at each call, so the provided values reflect the state at that
 * moment.
 */
package app.flow

import app.player3.SwipeController
import navstate.NavBarController
import app.jobs.NavBarState
import rootvm.RootUiState
import app.events2.RootViewModel2
import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl

class RootProvidedContent(
    @JvmField val visibleState: androidx.compose.runtime.MutableState<Boolean>,
    @JvmField val uiModel: NavBarController,
    @JvmField val params: NavBarState,
    @JvmField val rootViewModel: Any?,
    @JvmField val overlayColor: androidx.compose.runtime.MutableState<Any?>,
    @JvmField val topPadding: Float,
    @JvmField val contentPadding: Float,
    @JvmField val callbacks: SwipeController,
    @JvmField val title: String?,
    @JvmField val subtitle: String?
) : xa.l_2<Any?, Any?, Any?, Any?> {

    override fun c(o: Any?, o1: Any?, o2: Any?): Any? {
        val composer = o1 as androidx.compose.runtime.Composer
        val changed = (o2 as Number).toInt()
        // With mask 0x11, changed 16 leads to the B() check and a possible skip, while 0 or 17
        // always runs the body.
        if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.Composer).B()) {
            (composer as androidx.compose.runtime.Composer).S()
        } else {
            val composerImpl = composer as androidx.compose.runtime.Composer
            composerImpl.Y(760725013)
            val visible = visibleState.value
            val viewModel = rootViewModel
            val navState = params
            // AppServices is composed only while visible, and rootViewModel must then be a
            // RootViewModel2, or the cast throws ClassCastException.
            if (visible) {
                AppServices(
                    uiModel,
                    navState.navController,
                    viewModel as RootViewModel2,
                    overlayColor,
                    composerImpl,
                    0xc00
                )
            }
            composerImpl.q(false)

            val providableCompositionLocal =
                LocalContentPadding.a(androidx.compose.foundation.layout.a_2.c(0.0f, 0.0f, 0.0f, topPadding, 7))
            val providableCompositionLocal2 = LocalNavController.a(navState.navController)
            val providableCompositionLocal3 = LocalOverlayState.a(overlayColor.value)
            val rootStateLocal = LocalRootState
            // For any view model other than a LoggedInRootViewModelImpl, including null,
            // LocalRootState receives null instead of a RootUiState.
            val rootImpl = if (viewModel is LoggedInRootViewModelImpl) viewModel else null
            val providedValues = arrayOf<m0.r0_2<*>>(
                providableCompositionLocal,
                providableCompositionLocal2,
                providableCompositionLocal3,
                rootStateLocal.a(if (rootImpl != null) rootImpl.uiState.value as RootUiState? else null)
            )

            m0.b.b(
                providedValues,
                u0.c_2.e(
                    -75109286,
                    SrunMgr(
                        visibleState,
                        topPadding,
                        viewModel,
                        contentPadding,
                        callbacks,
                        title,
                        navState,
                        subtitle
                    ),
                    composerImpl
                ),
                composerImpl,
                56
            )
        }
        return Unit
    }
}
