/*
 * Composes the root screen. It applies the app locale when one is provided and works out bottom
 * padding from the nav bar, bottom panel and fullscreen state. It lays out a Scaffold with the
 * bottom bar and content, with a VkVideosPlayer overlaid in the same Box. It then adds the
 * logged-in effects, the sheet back handler, the dialogs, and an effect that restarts
 * syncBottomPanel whenever the panel's effective visibility changes.
 */
package app.flow

import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.bottompanel.BottomPanelHeight
import app.common.state.AppLocales
import app.callbacks2.ActionFactory
import app.localization.currentAppLocales
import app.navbar.NavBarHeight
import app.player3.SheetState
import app.player3.rememberSwipeController
import app.services.appStateObserver
import app.jobs.NavBarState
import app.jobs.ScreenState
import app.ui.root.RootContentModel
import app.videos.VkVideosPlayer
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl
import to.telnetor.android.ui.root.viewmodels.RootViewModel

@Composable
fun RootScreenContent(
    drawerState: NavBarState,
    baseViewModel: BaseViewModel,
    videosState: MutableState<*>,
    rootViewModel: RootViewModel,
    participantsHolder: ScreenState,
    tabName: String?
) {
    val context = LocalContext.current
    val appLocale = LocalAppLocale.current?.locale
    // Locale work runs only when LocalAppLocale supplies a locale, and it repeats on every
    // recomposition; only the WebView creation is limited by the shared localeInitialized flag to
    // the first pass.
    if (appLocale != null) {
        if (!AppLocales.localeInitialized) {
            // Create a WebView once before the locale is applied
            WebView(context.applicationContext)
            AppLocales.localeInitialized = true
        }
        // The locale is applied to both the composition's context and the application context, so
        // code reading either one sees the same locale.
        AppLocales.applyLocale(context, appLocale)
        AppLocales.applyLocale(context.applicationContext, appLocale)
        appStateObserver.recordLocale(appLocale)
        ActionFactory.initialize(currentAppLocales())
    }
    val swipeController = rememberSwipeController(swipeState = SheetState.Hidden)
    val navBarVisible = drawerState.isNavBarVisible()
    // Keyed only on navBarVisible, because BottomPanelHeight is always included: the result is
    // BottomPanelHeight + NavBarHeight while the nav bar shows and BottomPanelHeight alone
    // otherwise.
    val bottomPadding = remember(navBarVisible) {
        BottomPanelHeight + if (navBarVisible) NavBarHeight else 0.dp
    }
    val rootModel = baseViewModel as RootContentModel
    val bottomPanelShown = rootModel.isBottomPanelShown()
    val fullscreen = drawerState.isFullscreen()
    // Content is not padded while the screen is fullscreen
    val contentPadding = remember(navBarVisible, bottomPanelShown, fullscreen) {
        // Recomputed when any of the three keys changes; for example, not fullscreen, panel shown
        // and nav bar hidden gives BottomPanelHeight, and fullscreen gives 0.dp whatever the other
        // two are.
        var padding = 0.dp
        if (!drawerState.isFullscreen()) {
            if (rootModel.isBottomPanelShown()) {
                padding += BottomPanelHeight
            }
            if (navBarVisible) {
                padding += NavBarHeight
            }
        }
        padding
    }
    // Null unless baseViewModel is a LoggedInRootViewModelImpl, and also when that model has no
    // current route.
    val currentRoute = (baseViewModel as? LoggedInRootViewModelImpl)?.currentRoute?.value
    Box {
        // Remembered across recompositions and shared by the player controller and RootContent.
        val vkVideosState = remember { mutableStateOf<Any?>(null) }
        val vkVideosController = rememberVkVideosController(vkVideosState = vkVideosState)
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            bottomBar = {
                RootBottomBar(videosState, baseViewModel, rootViewModel, drawerState, swipeController)
            },
            content = { innerPadding ->
                RootContent(
                    innerPadding,
                    videosState,
                    participantsHolder,
                    drawerState,
                    baseViewModel,
                    vkVideosState,
                    contentPadding,
                    bottomPadding,
                    swipeController,
                    currentRoute,
                    tabName
                )
            }
        )
        // Placed after the Scaffold in the Box, so the player draws above it; matchParentSize
        // gives it the Box's size.
        VkVideosPlayer(vkVideosController, Modifier.matchParentSize())
    }
    (baseViewModel as? LoggedInRootViewModelImpl)?.let {
        // Added only when the view model is the logged-in implementation.
        LoggedInRootEffects(it)
    }
    SheetBackHandler(swipeController, drawerState.navigator)
    RootDialogs()
    // Keyed on whether the panel is shown outside fullscreen: each change of that Boolean cancels
    // the running syncBottomPanel and launches it again.
    LaunchedEffect(rootModel.isBottomPanelShown() && !drawerState.isFullscreen()) {
        syncBottomPanel(baseViewModel, drawerState, swipeController)
    }
}
