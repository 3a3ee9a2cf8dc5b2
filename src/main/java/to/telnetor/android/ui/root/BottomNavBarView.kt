package to.telnetor.android.ui.root

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.Triple
import app.jobs.BottomNavBarState
import app.jobs.BottomNavTab
import app.jobs.NavItemLookup
import pages.routePageTypes
import params.putParam
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ThemeColors
import to.telnetor.mobile.R
import app.analytics.AnalyticsEvents
import app.routes.AnalyticsEvent

/**
 * Order here sets tab order left to right; each entry pairs an icon drawable and a label string
 * with its item.
 */
private val navBarItems: List<Triple<Int, Int, BottomNavTab>> = listOf(
    Triple(
        R.drawable.ic_description,
        R.string.main_nav_bar_feed,
        BottomNavTab.FEED
    ),
    Triple(
        R.drawable.ic_notificaion,
        R.string.main_nav_bar_notifications,
        BottomNavTab.NOTIFICATIONS
    ),
    Triple(
        R.drawable.ic_people,
        R.string.main_nav_bar_subscriptions,
        BottomNavTab.SUBSCRIPTIONS
    )
)

@Composable
fun BottomNavBar(
    modifier: Modifier = Modifier,
    state: BottomNavBarState,
    currentBottomNavBarItem: BottomNavTab?,
    navController: NavController,
    onClick: (BottomNavTab) -> Unit
) {
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // A tab is highlighted only while the current route equals its route exactly, so on any other
    // screen no tab is highlighted.
    val currentRoute = navBackStackEntry?.destination?.route
    BottomNavigation(
        modifier = modifier,
        backgroundColor = MaterialTheme.colors.surface
    ) {
        navBarItems.forEachIndexed { _, (icon, label, item) ->
            BottomNavigationItem(
                icon = {
                    val iconContent: @Composable () -> Unit = {
                        Icon(
                            painter = painterResource(icon),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp)
                        )
                    }
                    when (item) {
                        // Only the notifications tab carries a badge. It stays hidden while that
                        // tab is the last selected one, and also while no tab has been selected
                        // yet (null).
                        BottomNavTab.NOTIFICATIONS -> {
                            BadgedBox(
                                badge = {
                                    NotificationsNavigationItemBadge(
                                        unreadNotificationsCount = state.unreadNotificationsCount,
                                        isVisible = currentBottomNavBarItem != null
                                                &&
                                                currentBottomNavBarItem != BottomNavTab.NOTIFICATIONS
                                    )
                                }
                            ) {
                                iconContent()
                            }
                        }

                        else ->
                            iconContent()
                    }
                },
                label = {
                    Text(
                        text = stringResource(label),
                        style = AppTypography.caption
                    )
                },
                selected = currentRoute == item.route,
                onClick = {
                    onClick(item)
                    routePageTypes[item.route]?.also { pageType ->
                        val params = LinkedHashMap<String, Any>()
                        // The click event is logged only for routes listed in routePageTypes, and
                        // only when an analytics tracker is installed. It is logged before navigating.
                        params["ui_type"] = pageType.name
                        putParam("value", PageType.tapbar, params, "page_type")
                        AnalyticsEvents.tracker?.track(AnalyticsEvent("click", null).apply { this.params.putAll(params) })
                    }
                    navController.navigate(item.route) {
                        popUpTo("Main") {
                            saveState = true
                        }
                        // Repeated taps on the current tab do not stack a second copy of its
                        // destination.
                        launchSingleTop = true
                        restoreState = true
                    }
                }
            )
        }
    }
}

@Composable
fun currentBottomNavBarItem(navController: NavHostController): MutableState<BottomNavTab?> {
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route
    // Keeps the last route that maps to a bottom nav bar item
    val lastSelectedItem = remember {
        mutableStateOf(currentRoute?.let { NavItemLookup.findByRoute(it) })
    }
    // Keyed on Unit, so one collector lives for the whole composition. The snapshotFlow lambda
    // reads the back stack state, so each route change is emitted, and repeats of the same route
    // are dropped.
    LaunchedEffect(Unit) {
        snapshotFlow {
            navBackStackEntry?.destination?.route
        }.distinctUntilChanged().collect { route ->
            route?.let { NavItemLookup.findByRoute(it) }?.also {
                // Routes with no tab mapping leave the value as it was, so the badge keeps
                // following the last tab after leaving it.
                lastSelectedItem.value = it
            }
        }
    }

    return lastSelectedItem
}

@Composable
fun NotificationsNavigationItemBadge(
    unreadNotificationsCount: Int?,
    isVisible: Boolean
) {
    // Only a null count hides the badge; a count of 0 still shows "0".
    // The last non-null count stays on screen while the badge fades out.
    val shownCount = remember { mutableStateOf(unreadNotificationsCount) }
    if (unreadNotificationsCount != null) shownCount.value = unreadNotificationsCount
    AnimatedVisibility(
        visible = isVisible
                && unreadNotificationsCount != null,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Badge(
            modifier = Modifier.padding(top = 6.dp),
            backgroundColor = ThemeColors.badgeBackground,
            contentColor = ThemeColors.badgeContent
        ) {
            AnimatedContent(
                targetState = shownCount.value,
            ) { targetCount ->
                androidx.compose.material.Text(
                    text = targetCount?.toString().orEmpty(),
                    style = AppTypography.button
                )
            }
        }
    }
}
