/*
 * Draws the profile tab and wires it to ProfileViewModel and the navigation graph. ProfileScreen
 * reads the view model's state and hands it to ProfileContent, whose every row except log-off
 * turns a click into a route string for navController. Each settings category gets its route from
 * route(state), and a category without one gets no row. Over the content sits a snackbar host fed
 * by a flag that another screen leaves in this back stack entry's saved state, collected for as
 * long as the screen is composed.
 */
package to.telnetor.android.ui.profile.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.settings2.SupportAppealSentHandler
import app.ui6.SnackbarController
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.analytics.AnalyticsEvents
import app.state.ProfileScreenState
import profileevents.Logout
import to.telnetor.android.R
import to.telnetor.android.theme.AppDimens
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.components.SettingItemView
import to.telnetor.android.ui.components.UrlAvatarImage
import to.telnetor.android.ui.login.screens.OnLifecycleEvent
import to.telnetor.android.ui.profile.models.SettingsCategoryType
import to.telnetor.android.ui.profile.viewmodels.ProfileViewModel

/**
 * The signed-in user's profile tab: who is signed in and the settings categories, each opening
 * its screen on the graph.
 */
@Composable
fun ProfileScreen(navController: NavController) {
    // The model is kept by the enclosing ViewModelStoreOwner, so recomposition reuses it instead
    // of making a new one.
    val viewModel = viewModel<ProfileViewModel>()
    // Every lifecycle event of the owner is passed on unfiltered; lifecycleHelper decides which
    // ones matter.
    OnLifecycleEvent { owner, event -> viewModel.lifecycleHelper(owner, event) }
    // Each route is passed unchanged to navigate, which throws for a route that matches no
    // destination on the graph, so every string from route() must exist there.
    ProfileContent(viewModel.profileState.value, viewModel) { route -> navController.navigate(route) }
    // The support screen leaves "support_appeal_sent_result" on this entry: the handler clears it and confirms the appeal.
    val alert = remember { SnackbarHostState() }
    // Composed after the content, so the host is drawn on top of it, with snackbars centred 16 dp
    // above the bottom edge.
    Box(Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.BottomCenter) { SnackbarHost(alert) }
    val context = LocalContext.current
    // With no keys, remember keeps the entry from the first composition, so the effect below keeps
    // listening to this screen's own entry and is not restarted when currentBackStackEntry later
    // changes.
    val entry = remember { navController.currentBackStackEntry }
    LaunchedEffect(entry) {
        // The flow starts at null while the key is unset, and null is skipped, so only a real true
        // or false reaches the handler. The effect's own scope is passed in, so snackbars still
        // pending are cancelled when the screen leaves composition.
        entry?.savedStateHandle?.getStateFlow<Boolean?>("support_appeal_sent_result", null)?.collect { sent ->
            if (sent != null) SupportAppealSentHandler(navController, SnackbarController(alert, this))(context, sent)
        }
    }
}

/**
 * The route a category opens, or null when the graph has no screen for it (those categories are
 * not listed). My page is the user's own blog, so it is only there for bloggers.
 */
private fun SettingsCategoryType.route(state: ProfileScreenState): String? = when (this) {
    // For a blogger with blogUrl "cats" this yields "Author/cats"; for anyone else it yields null
    // and the row is dropped.
    SettingsCategoryType.MY_PAGE -> if (state.isBlogger) "Author/${state.blogUrl}" else null
    SettingsCategoryType.ACCOUNT_SETTINGS -> "AccountSettings"
    SettingsCategoryType.NOTIFICATIONS -> "NotificationsSettings"
    SettingsCategoryType.BLACKLIST -> "Blacklist"
    SettingsCategoryType.SUPPORT -> "Support"
    SettingsCategoryType.LANGUAGE -> "Locale"
    SettingsCategoryType.ABOUT -> "AboutApp"
    SettingsCategoryType.PRIVACY -> "PrivacySettings"
    // DEBUG never gets a row on this screen.
    SettingsCategoryType.DEBUG -> null
}

@Composable
fun ProfileContent(state: ProfileScreenState, viewModel: ProfileViewModel, onNavigate: (String) -> Unit) {
    // background comes before statusBarsPadding, so the colour also fills the area behind the
    // status bar. The scroll is applied last, so that inset stays outside the scrolling content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.background)
            .statusBarsPadding()
            .verticalScroll(rememberScrollState()),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimens.horizontalPadding, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val avatarUrl = state.avatarUrl
            // Without an avatar both the image and its 12 dp gap are left out, so the name starts
            // at the row's padding.
            if (avatarUrl != null) {
                UrlAvatarImage(url = avatarUrl, size = 56.dp)
                Spacer(modifier = Modifier.width(12.dp))
            }
            // weight(1f) gives the name all the width that is left, which pushes the badge to the
            // row's end.
            Text(text = state.userName, style = AppTypography.headlineSmall, modifier = Modifier.weight(1f))
            // The sign-in badge (for example the auth service's icon) keeps its own colours.
            state.avatarIcon?.let { icon ->
                Icon(painter = painterResource(icon), contentDescription = null, tint = Color.Unspecified)
            }
        }
        // Bloggers with monetization on get their income statistics (ProfileViewModel's showMyIncome).
        if (state.showMyIncome) {
            SettingItemView(onClick = { onNavigate("MyIncome") }, title = stringResource(R.string.income_title), height = 52.dp,
                modifier = Modifier.padding(start = AppDimens.horizontalPadding))
        }
        // Rows follow the enum's declaration order. return@forEach ends only the current
        // category's iteration.
        SettingsCategoryType.values().forEach { category ->
            val route = category.route(state) ?: return@forEach
            Row(
                modifier = Modifier.padding(start = AppDimens.horizontalPadding),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(painter = painterResource(category.iconResId), contentDescription = null, tint = Color.Unspecified)
                SettingItemView(
                    onClick = { onNavigate(route) },
                    title = stringResource(category.nameResId),
                    height = 52.dp,
                )
            }
        }
        // The log-off action: the click is logged, then the user is signed out (ProfileViewModel's Logout).
        SettingItemView(
            onClick = {
                AnalyticsEvents.logLogOffClick(true)
                viewModel.onEvent(Logout)
            },
            title = stringResource(R.string.mu_logOffButtonTitle), height = 52.dp,
            modifier = Modifier.padding(start = AppDimens.horizontalPadding),
        )
    }
}
