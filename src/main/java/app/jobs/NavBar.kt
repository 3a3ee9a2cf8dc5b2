package app.jobs

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.core.Dimens2
import app.theme.AppTheme
import app.theme.TelnetorColors
import app.ui.helpers.AppHelpers
import to.telnetor.android.R

/**
 * Built once when this top-level value is first read, so the chats item's visibility keeps the
 * online config value from that moment and does not follow later config changes.
 */
val navBarItems = listOf(
    NavBarItem(
        iconId = R.drawable.telnetor_icon_feed_main_24,
        textId = R.string.feed_tab_button,
        itemType = BottomNavTab.FEED,
        autoTest = "navbar_feed"
    ),
    NavBarItem(
        iconId = R.drawable.telnetor_icon_chats_main_24,
        textId = R.string.chats_tab_button,
        itemType = BottomNavTab.MESSAGES,
        visible = AppHelpers.promoInteractor.onlineConfig.value.messages.enabled,
        badge = { it.messengerCounters.chats.takeIf { count -> count > 0 } },
        isBadgeVisible = { isSelected, value -> !isSelected && value != null },
        autoTest = "navbar_chats"
    ),
    NavBarItem(
        iconId = R.drawable.telnetor_icon_bell_24,
        textId = R.string.notifications_tab_button,
        itemType = BottomNavTab.NOTIFICATIONS,
        badge = { it.notificationsCount.takeIf { count -> count > 0 } },
        isBadgeVisible = { isSelected, value -> !isSelected && value != null },
        autoTest = "navbar_notifications"
    ),
    NavBarItem(
        iconId = R.drawable.telnetor_icon_subscriptions_main_24,
        textId = R.string.subscriptions_tab_button,
        itemType = BottomNavTab.SUBSCRIPTIONS,
        autoTest = "navbar_subscriptions"
    ),
)

/**
 * Draws the bottom bar from navBarItems, skipping items whose visible flag is false. Badges come
 * from state.
 */
@Composable
fun NavBarHost(
    modifier: Modifier,
    state: BottomNavBarState,
    tab: BottomNavTab?,
    navController: NavController,
    onClick: (BottomNavTab) -> Unit,
) {
    // Null until the back stack has an entry. Each recomposition on navigation reads the latest
    // route.
    val route = navController.currentBackStackEntryAsState().value?.destination?.route
    Surface(
        // Thin gradient shadow drawn just above the bar
        modifier = modifier.drawWithContent {
            drawContent()
            // A 4 dp strip placed at a negative y, so it sits just outside the Surface's top edge,
            // fading from transparent to Grey90.
            drawRect(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color.Transparent,
                        TelnetorColors.Grey90
                    )
                ),
                size = Size(width = size.width, height = 4.dp.toPx()),
                topLeft = Offset(x = 0f, y = -4.dp.toPx())
            )
        },
        color = AppTheme.colors.background,
        contentColor = AppTheme.colors.primary,
    ) {
        // Transparent container and zero tonal elevation let the Surface colour show through.
        NavigationBar(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Dimens2.size8),
            windowInsets = WindowInsets(bottom = Dimens2.size16),
            containerColor = Color.Transparent,
            tonalElevation = 0.dp
        ) {

            navBarItems.forEach { item ->
                if (item.visible) {
                    // Unlike the selected flag below, this is false when both route and tab route
                    // are null. It only feeds badge visibility.
                    val isSelected = route != null && route == tab?.route
                    NavigationBarItem(
                        selected = route == tab?.route,
                        onClick = {
                            onClick(item.itemType)
                        },
                        colors = NavigationBarItemDefaults.colors(
                            selectedIconColor = AppTheme.colors.primary,
                            selectedTextColor = AppTheme.colors.primary,
                            unselectedIconColor = AppTheme.colors.primary,
                            unselectedTextColor = AppTheme.colors.primary,
                            indicatorColor = AppTheme.colors.mainSecondary,
                        ),
                        icon = {
                            Box {
                                Icon(
                                    modifier = Modifier
                                        .padding(vertical = 2.dp)
                                        .testTag(item.autoTest),
                                    painter = painterResource(item.iconId),
                                    contentDescription = null,
                                )
                                // A badge shows only when badge() returns a count and
                                // isBadgeVisible accepts it. Chats and notifications turn 0 into
                                // null and hide the count on the selected tab.
                                AnimatedBadge(
                                    count = item.badge(state)
                                        .takeIf { item.isBadgeVisible(isSelected, it) }
                                )
                            }
                        },
                        label = {
                            Text(
                                text = stringResource(item.textId),
                                style = AppTheme.typography.captionSecondary,
                            )
                        }
                    )
                }
            }
        }
    }
}

/**
 * Fades the badge in and out as count switches between null and a number.
 */
@Composable
fun AnimatedBadge(count: Int?) {
    AnimatedVisibility(
        visible = count != null,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The content can still be composed while fading out, when count is already null. This
        // check also smart-casts count for toString().
        if (count != null) {
            Badge(
                modifier = Modifier.offset(x = 16.dp, y = (-4).dp),
                containerColor = AppTheme.colors.badge,
                contentColor = TelnetorColors.White,
            ) {
                Text(
                    modifier = Modifier.padding(horizontal = 4.dp),
                    text = count.toString(),
                    style = AppTheme.typography.captionMain
                )
            }
        }
    }
}
