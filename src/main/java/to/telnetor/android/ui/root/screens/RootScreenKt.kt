/*
 * Builds the app's root Compose UI and routes one-shot effects from RootViewModel into the visible
 * UI. RootScreen creates the navigation controller and RootAppState, picks a real or fake
 * logged-in view model, and applies the current locale. It then lays out a Scaffold whose body
 * stacks the NavHost, the player panel and a fullscreen video overlay. GlobalComponents collects
 * the view model's effects and turns them into snackbars, dialogs, forms, navigation or player
 * expansion. Composition locals hand the bottom padding, the nav controller and the locale down to
 * every screen.
 */
package to.telnetor.android.ui.root.screens

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.webkit.WebView
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import app.complaint.ComplaintRoute
import app.reactions2.ComplaintObject
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import dimens.BottomNavBarHeight
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.geometry.DateFormats
import ru.pelraro.toolkit.diagnostics.Diagnostics
import android.app.Application
import services.AppServices
import to.telnetor.android.App
import app.navigation.Author
import to.telnetor.android.extensions.systemInsetsPadding
import to.telnetor.android.navigation.AppNavGraph
import to.telnetor.android.navigation.AppNavHost
import to.telnetor.android.ui.audio_player.BottomPlayerPanel
import to.telnetor.android.ui.audio_player.PanelSwipeableState
import to.telnetor.android.ui.audio_player.SwipeState
import to.telnetor.android.ui.audio_player.rememberPanelSwipeableState
import to.telnetor.android.ui.author.screens.AuthorScreen
import to.telnetor.android.ui.components.FullScreenCircularProgress
import to.telnetor.android.ui.components.MiniPlayerSize
import to.telnetor.android.ui.components.SnackbarAlert
import to.telnetor.android.ui.components.complainDialog
import to.telnetor.android.ui.components.rememberSnackbarAppState
import to.telnetor.android.ui.components.modals.simpleModalDialog
import to.telnetor.android.ui.login.screens.OnLifecycleEvent
import to.telnetor.android.ui.profile.screens.support.SupportMrgs
import to.telnetor.android.ui.profile.screens.support.rememberSupportMrgsState
import to.telnetor.android.ui.rate.rememberRateDialog
import to.telnetor.android.ui.root.BottomNavBar
import to.telnetor.android.ui.root.RootAppState
import to.telnetor.android.ui.root.currentBottomNavBarItem
import to.telnetor.android.ui.required_update.RequiredUpdateScreen
import to.telnetor.android.ui.login.screens.SendUserNameScreen
import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl
import to.telnetor.android.ui.root.viewmodels.FakeLoggedInRootViewModel
import to.telnetor.android.ui.root.viewmodels.LoggedInViewModel
import to.telnetor.android.ui.root.viewmodels.RootEvent
import to.telnetor.android.ui.root.viewmodels.RootViewModel
import to.telnetor.android.ui.root.viewmodels.RootViewEffect
import to.telnetor.android.ui.videoview.VideoViewScreen
import to.telnetor.android.ui.videoview.VkVideoWrapper
import to.telnetor.android.utils.AppLocale
import app.common.state.applyLocale
import app.common.state.localeInitialized
import to.telnetor.mobile.R

/**
 * Static local with no default: reading it outside a provider throws. RootScreen provides the mini
 * player and bottom bar heights here, not the Scaffold's own padding.
 */
val LocalInnerPadding = staticCompositionLocalOf<PaddingValues> { error("No LocalInnerPadding provided") }

/**
 * Reading it outside a provider throws. RootScreen provides the same controller that the NavHost
 * uses.
 */
val LocalNavController = staticCompositionLocalOf<NavController> { error("No NavController provided") }

/**
 * Defaults to null, so readers must cope with no locale; RootScreen provides the collected locale
 * state.
 */
val LocalAppLocale = staticCompositionLocalOf<AppLocale?> { null }

/**
 * Shows the video screen as an overlay while the flag is true. Each composition replaces the
 * single global listener on VkVideoWrapper, so only the latest caller gets fullscreen changes.
 * Leaving the overlay through back sets the flag to false.
 */
@Composable
fun FullscreenVkVideo(isFullscreenVideo: MutableState<Boolean>) {
    VkVideoWrapper.onInstanceChangedListener = { wrapper: VkVideoWrapper ->
        isFullscreenVideo.value = wrapper.fullscreenController.isFullscreen
    }
    if (isFullscreenVideo.value) {
        VideoViewScreen(backCallback = { isFullscreenVideo.value = false })
    }
}

@Composable
fun GlobalComponents(panelSwipeableState: PanelSwipeableState, navController: NavController) {
    val context = LocalContext.current
    // This and RootScreen both resolve RootViewModel outside the NavHost, from the same store
    // owner, so they get one shared instance.
    val model: RootViewModel = viewModel(factory = RootViewModel.factory(context.applicationContext as Application))
    val state by model.screenState.collectAsState()
    // The dialog's state holds a pair of visibility and the event to send. On confirm the event
    // goes back to the model, so it must be a RootEvent or the cast throws; a null event is
    // dropped.
    val complainDialogState = complainDialog(onPositive = { event ->
        if (event != null) {
            model.onEvent(event as RootEvent)
        }
    }, onNegative = {})
    if (state.isLoading) {
        FullScreenCircularProgress(show = true)
    }
    // The complaint form, over the screens until it is sent or closed.
    val complaintTarget = remember { mutableStateOf<ComplaintObject?>(null) }
    complaintTarget.value?.let { target ->
        // Back closes the form (the reason list, drawn later, takes back first while it shows).
        androidx.activity.compose.BackHandler { complaintTarget.value = null }
        Surface(Modifier.fillMaxSize()) {
            // The closing callback clears the target, which removes the form on the next
            // composition.
            ComplaintRoute(viewModel(), model, target) { complaintTarget.value = null }
        }
    }
    // The pin dialog of a post (its local id), until it is closed or the pin is changed.
    val pinPostId = remember { mutableStateOf<Long?>(null) }
    // The closing callback resets the id to null, which removes the dialog.
    pinPostId.value?.let { postId -> pin.PostPinDialogs.Content(model, postId) { pinPostId.value = null } }
    val snackbarAppState = rememberSnackbarAppState()
    // Opens the system details screen of this app, where the user can grant storage access; shown
    // for the AccessStorage effect.
    val accessStorageDialog = simpleModalDialog(
        iconId = R.drawable.ic_storage_access,
        title = stringResource(id = R.string.storage_dialog_title),
        description = stringResource(id = R.string.storage_dialog_description),
        buttonText = stringResource(id = R.string.storage_dialog_button),
        onButtonClick = {
            context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // The details settings action expects a URI in the form package:<package name>.
                data = Uri.fromParts("package", context.packageName, null)
            })
        })
    val supportMrgsState = rememberSupportMrgsState()
    // Composed all the time, but only visible after the state is opened with a URL by the
    // SupportMrgs effect.
    SupportMrgs(supportMrgsState)
    val rateDialog = rememberRateDialog()
    val scope = rememberCoroutineScope()
    val viewEffect by model.viewEffect.collectAsState()
    // Every new effect value cancels the running handler and starts a new one. A Navigate handler
    // still waiting for the graph is dropped if another effect arrives first.
    LaunchedEffect(viewEffect) {
        when (val effect = viewEffect) {
            // Returns before consumeEffect, so the idle value is never consumed.
            RootViewEffect.Nothing -> return@LaunchedEffect

            is RootViewEffect.Snackbar -> {
                // isError only picks the snackbar's style; the message is the same in both cases.
                val appState = if (effect.isError) {
                    snackbarAppState.error
                } else {
                    snackbarAppState.info
                }
                SnackbarAlert.show(appState, effect.message)
            }

            is RootViewEffect.ComplainDialog -> {
                complainDialogState.value = true to effect.event
            }

            is RootViewEffect.ComplaintSheet -> complaintTarget.value = effect.target

            is RootViewEffect.PostPinDialog -> pinPostId.value = effect.postId

            is RootViewEffect.Navigate -> {
                // The NavHost is composed inside BoxWithConstraints, after this effect starts: a route
                // that arrives at the start (a link that opened the app) waits for the graph.
                navController.currentBackStackEntryFlow.first()
                navController.navigate(effect.route, effect.navOptions)
            }

            is RootViewEffect.NavigateTo -> {
                // Waits for the graph like Navigate, but navigates without options.
                navController.currentBackStackEntryFlow.first()
                navController.navigate(effect.route)
            }

            RootViewEffect.AccessStorage -> {
                accessStorageDialog.show()
            }

            RootViewEffect.RequiredUpdate -> {
                // Clears the stack back to the NavHost root, so back cannot return to the screen
                // that required the update. Like Navigate, it waits for the graph (a cold start's effect comes first).
                navController.currentBackStackEntryFlow.first()
                navController.navigate("RequiredUpdateScreen") {
                    // The pop keeps the "Root" graph entry on the stack. It clears every
                    // destination above it, including the start screen.
                    popUpTo("Root")
                }
            }

            RootViewEffect.ExpandPlayer -> {
                // Runs in the composable's scope, not this effect's, so the animation survives the
                // restart that follows once viewEffect changes.
                scope.launch {
                    panelSwipeableState.changeState(SwipeState.Expanded, animation = true)
                }
            }

            RootViewEffect.RateUs -> {
                rateDialog.show()

            }

            is RootViewEffect.SupportMrgs -> {
                supportMrgsState.open(effect.url)
            }
        }
        // Runs after each handled effect except Nothing.
        model.consumeEffect()
    }
}

/**
 * Calls onChange with each new non-null route. snapshotFlow only emits when the route value
 * differs from the last one, and the Unit key keeps one collector alive for the whole composition.
 */
@Composable
fun ObserveNavDestination(navController: NavController, onChange: (String) -> Unit) {
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    LaunchedEffect(Unit) {
        snapshotFlow { navBackStackEntry?.destination?.route }.collect { route ->
            route?.let(onChange)
        }
    }
}



@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun RequestNotificationPermission() {
    // POST_NOTIFICATIONS is a runtime permission only from API 33; on older versions nothing is
    // requested.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val state = rememberPermissionState(
            permission = Manifest.permission.POST_NOTIFICATIONS,
            onPermissionResult = {}
        )
        // Keyed on the remembered state, so the request is launched once when this first enters
        // composition; the result is ignored.
        LaunchedEffect(key1 = state) {
            state.launchPermissionRequest()
        }
    }
}

/**
 * Entry composable of the app's UI. It forwards every route change to the model as
 * RootEvent.Navigate. It also keeps the player panel's state in step with the mini player and the
 * fullscreen video. Global components and the notification request are composed after the
 * Scaffold, so they are drawn above it.
 */
@OptIn(ExperimentalMaterialApi::class)
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun RootScreen() {
    if (Diagnostics.isEnabled) {
        Log.println(Log.DEBUG, "[Recompose]", "RootScreen recompose")
    }
    val appLocale by App.instance.appHolder.languageInteractor.localeState.collectAsState()
    val navController = rememberNavController()
    // Recreated only if the nav controller instance changes.
    val appState = remember(navController) { RootAppState(navController) }
    val model: RootViewModel = viewModel(factory = RootViewModel.factory(LocalContext.current.applicationContext as Application))
    ObserveNavDestination(navController = appState.navController) {
        model.onEvent(RootEvent.Navigate(it))
    }
    val loggedInModel: LoggedInViewModel
    val isLoggedIn by model.isLoggedIn.collectAsState()
    // Logged-in users get the real player-backed model, whose player events follow the lifecycle.
    // Otherwise a fake model stands in, so the layout code below never branches on login.
    if (isLoggedIn) {
        val audioModel: LoggedInRootViewModelImpl = viewModel()
        OnLifecycleEvent(audioModel.playerEvents)
        loggedInModel = audioModel
    } else {
        loggedInModel = viewModel<FakeLoggedInRootViewModel>()
    }
    // Remembered without a key, so the start route is fixed at first composition. If the app opens
    // logged out it stays "Login" even after login.
    val startDestination = remember { if (isLoggedIn) "Main" else "Login" }
    CompositionLocalProvider(LocalAppLocale provides appLocale) {
        val context = LocalContext.current
        val locale = LocalAppLocale.current
        // Runs in composition, so it repeats on every recomposition of this content while a locale
        // is set, not only when it changes.
        locale?.locale?.let { locale ->
            if (Diagnostics.isEnabled) {
                Log.println(Log.DEBUG, "[Locale]", "changeLocale $locale")
            }
            // A WebView is created once, guarded by the shared flag, before the locale is first
            // applied; the instance is not kept.
            if (!localeInitialized) {
                WebView(context.applicationContext)
                localeInitialized = true
            }
            // Applied to both the activity context and the application context, so resources read
            // from either match.
            context.applyLocale(locale)
            context.applicationContext.applyLocale(locale)
            AppServices.appStateObserver.localeNotifier.dispatch(locale)
            // The date formats are built for the current locale, so they are built again.
            DateFormats.initialize(App.instance)
        }
        val panelSwipeableState = rememberPanelSwipeableState(initialState = SwipeState.Hidden)
        val isBottomBarVisible = appState.isBottomBarVisible()
        // Offset for the player panel: the mini player height plus the bar height when the bar
        // shows. For example, with the bar hidden it is just MiniPlayerSize.
        val playerBottomPaddings = remember(isBottomBarVisible) {
            MiniPlayerSize + (if (isBottomBarVisible) BottomNavBarHeight else 0.dp)
        }
        // Padding for screen content; unlike the panel offset, it counts the mini player only
        // while it is visible. A hidden mini player with a visible bar gives BottomNavBarHeight
        // alone.
        val addPadding = remember(isBottomBarVisible, loggedInModel.isMiniPlayerVisible()) {
            (if (loggedInModel.isMiniPlayerVisible()) MiniPlayerSize else 0.dp) +
                (if (isBottomBarVisible) BottomNavBarHeight else 0.dp)
        }
        val isFullscreenVideo = appState.isFullscreenVideo
        // The Scaffold's innerPadding is not applied; screens read LocalInnerPadding instead.
        Scaffold(modifier = Modifier.systemInsetsPadding(),
            bottomBar = {
                if (isLoggedIn) {
                    // The panel offset drives how far the bar slides away as the player opens.
                    RootBottomBar(
                        loggedInViewModel = loggedInModel,
                        model = model,
                        appState = appState,
                        fraction = panelSwipeableState.offset.value,
                        isFullscreenVideo = isFullscreenVideo,

                        )
                }
            }) { innerPadding ->
            CompositionLocalProvider(LocalInnerPadding provides PaddingValues(bottom = addPadding),
                LocalNavController provides appState.navController) {
                val fullModifier = Modifier.fillMaxSize()

                // BoxWithConstraints supplies maxHeight to the player panel. Draw order puts the
                // panel above the screens and the fullscreen video above both.
                BoxWithConstraints(fullModifier) {
                    // The "Root" route is the target of popUpTo in the RequiredUpdate effect.
                    NavHost(
                        navController = appState.navController,
                        startDestination = startDestination,
                        route = "Root"
                    ) {
                        AppNavGraph(appState.navController)
                        AppNavHost(appState.navController)
                        // String route for authors; a missing blog_url becomes an empty string.
                        // The typed Author route below leads to the same screen.
                        composable("Author/{blog_url}") {
                            val blogUrl =
                                it.arguments?.getString("blog_url")
                                    .orEmpty()
                            AuthorScreen(Author(blogUrl), appState.navController)
                        }
                        composable<Author> { AuthorScreen(it.toRoute<Author>(), appState.navController) }
                        // Destination of the RequiredUpdate effect.
                        composable("RequiredUpdateScreen") {
                            RequiredUpdateScreen()
                        }
                        composable("SendUserName") {
                            SendUserNameScreen()
                        }
                    }
                    BottomPlayerPanel(
                        maxHeight,
                        playerBottomPaddings,
                        loggedInModel,
                        panelSwipeableState
                    )

                    FullscreenVkVideo(isFullscreenVideo)
                }
            }
        }
        GlobalComponents(panelSwipeableState, appState.navController)
        RequestNotificationPermission()
        // Keep the player panel hidden while no mini player is shown or a video is fullscreen
        LaunchedEffect(loggedInModel.isMiniPlayerVisible() && !appState.isFullscreenVideo.value) {
            // The key is true only while the mini player shows and no video is fullscreen, so each
            // switch reruns this block. When false, the panel is hidden. When true, it collapses
            // unless the user already expanded it.
            val isExpanded = panelSwipeableState.swipeableState.currentValue == SwipeState.Expanded
            if (!loggedInModel.isMiniPlayerVisible() || appState.isFullscreenVideo.value) {
                panelSwipeableState.changeStateAndSkip(SwipeState.Hidden, null)
            } else if (!isExpanded) {
                panelSwipeableState.changeStateAndSkip(SwipeState.Collapsed, SwipeState.Hidden)
            }
        }
    }
}

/**
 * Slides the bar down as the panel opens: the target is twice the panel fraction, clamped to 0..1.
 * A fraction of 0.25 moves the bar half its height; 0.5 or more hides it. A hidden bar or a
 * fullscreen video targets 1, and changes animate.
 */
@Composable
fun RootBottomBar(
    loggedInViewModel: LoggedInViewModel,
    model: RootViewModel,
    appState: RootAppState,
    fraction: Float,
    isFullscreenVideo: State<Boolean>,
) {
    val navController = appState.navController
    val currentBarItem by currentBottomNavBarItem(navController)
    // 0 keeps the bar in place, 1 pushes it fully below the screen
    val fraction1 = animateFloatAsState(
        targetValue = if (appState.isBottomBarVisible() && !isFullscreenVideo.value) {
            (2f * fraction).coerceIn(0f, 1f)
        } else {
            1f
        },
    )
    BottomNavBar(
        modifier = Modifier.offset {
            // Read inside the offset lambda, so animation frames only move the bar at placement.
            // For example, 0.5 shifts it by half of BottomNavBarHeight in pixels.
            val paddingPx = BottomNavBarHeight.toPx() * (fraction1.value)
            IntOffset(0, paddingPx.roundToInt())
        },
        state = loggedInViewModel.bottomNavBarState,
        currentBottomNavBarItem = currentBarItem,
        navController = navController
    ) {
        // Sends the item shown before the click together with the clicked one.
        model.onEvent(RootEvent.NavItemChanged(currentBarItem, it))
    }
}
