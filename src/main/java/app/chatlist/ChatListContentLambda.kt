/*
 * Renders one of fifteen bar or button composables, chosen by the integer battleModeConfiguration
 * and wired to a single NavController. Values 0 through 13 each have their own branch, and every
 * other value, negatives included, falls to the last title bar. Most branches give their
 * composable a click callback built from the controller plus a fixed integer. That callback is
 * created inside remember, so it survives recomposition and is rebuilt only when a different
 * controller arrives. Branch 0 fills an actions slot from ChatListTitleContent instead, and branch
 * 4 passes the controller straight to FeedDestinationBar.
 */
package app.chatlist

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.core.ToolbarIconButton
import app.navigation.NavigateAction
import app.routing.RouteAction
import app.ui.bars.ColoredTitleBar
import app.ui.bars.IconTitleBar
import app.ui.bars.TitleBar
import app.ui.feed.FeedDestinationBar
import app.ui.icons.ChatListIcons
import androidx.navigation.NavController
import to.telnetor.android.R

/**
 * Both properties are val, so showing a different slot needs a new instance; callers invoke the
 * object itself like a composable function.
 */
class ChatListContentLambda(
    val intercommunicationRemoteDataSource: NavController,
    val battleModeConfiguration: Int,
) {
    /**
     * Must run inside a composition, since branches read string and drawable resources and call
     * remember; exactly one branch emits per call.
     */
    @Composable
    operator fun invoke() {
        // Each index selects one composable slot; click callbacks are remembered per controller.
        when (battleModeConfiguration) {
            0 -> {
                // The actions lambda creates a ChatListTitleContent with index 0 and invokes it at
                // once, so that object is made afresh whenever the actions slot recomposes.
                IconTitleBar(
                    titleText = stringResource(R.string.company_battle_title),
                    actions = { ChatListTitleContent(intercommunicationRemoteDataSource, 0)() },
                )
            }

            1 -> {
                // Only onClick is given, so every other ToolbarIconButton parameter takes its
                // default.
                ToolbarIconButton(
                    onClick = remember(intercommunicationRemoteDataSource) {
                        // Keyed on the controller: the same NavController reuses the stored
                        // NavigationAction with 2, while a new controller builds a new one.
                        NavigationAction(intercommunicationRemoteDataSource, 2)
                    },
                )
            }

            2 -> {
                // Both icon sources are null, so this bar carries only a title and a click;
                // branches 2 and 6 show the same leaderboard title yet pass 7 and 22, so the text
                // alone does not reveal which target a click opens.
                ColoredTitleBar(
                    iconRes = null,
                    imageVector = null,
                    titleText = stringResource(R.string.company_battle_leaderboard_title),
                    onClick = remember(intercommunicationRemoteDataSource) {
                        NavigationAction(intercommunicationRemoteDataSource, 7)
                    },
                )
            }

            3 -> {
                ColoredTitleBar(
                    iconRes = null,
                    imageVector = null,
                    titleText = stringResource(R.string.company_battle_relevancy_title),
                    onClick = remember(intercommunicationRemoteDataSource) {
                        NavigationAction(intercommunicationRemoteDataSource, 8)
                    },
                )
            }

            4 -> {
                // Unlike its neighbours, this branch builds no remembered callback and hands over
                // the controller itself.
                FeedDestinationBar(intercommunicationRemoteDataSource)
            }

            5 -> {
                // Material3 IconButton draws ChatListIcons.buttonIcon as its content, and the bare
                // Modifier adds no size or padding.
                IconButton(
                    onClick = remember(intercommunicationRemoteDataSource) {
                        NavigationAction(intercommunicationRemoteDataSource, 17)
                    },
                    modifier = Modifier,
                    content = ChatListIcons.buttonIcon,
                )
            }

            6 -> {
                ColoredTitleBar(
                    iconRes = null,
                    imageVector = null,
                    titleText = stringResource(R.string.company_battle_leaderboard_title),
                    onClick = remember(intercommunicationRemoteDataSource) {
                        NavigationAction(intercommunicationRemoteDataSource, 22)
                    },
                )
            }

            7 -> {
                ColoredTitleBar(
                    iconRes = null,
                    imageVector = null,
                    titleText = stringResource(R.string.guild_battle_title),
                    onClick = remember(intercommunicationRemoteDataSource) {
                        NavigationAction(intercommunicationRemoteDataSource, 23)
                    },
                )
            }

            8 -> {
                // The only branch that supplies a painter; painterResource loads the drawable
                // during composition.
                IconTitleBar(
                    titleText = stringResource(R.string.contacts_title),
                    icon = painterResource(R.drawable.ic_round_people_outline_24),
                    onClick = remember(intercommunicationRemoteDataSource) {
                        NavigationAction(intercommunicationRemoteDataSource, 25)
                    },
                )
            }

            9 -> {
                ColoredTitleBar(
                    iconRes = null,
                    imageVector = null,
                    titleText = stringResource(R.string.forecasting_title),
                    onClick = remember(intercommunicationRemoteDataSource) {
                        // From here to branch 11 the callback class is NavigateAction, and from
                        // branch 12 onward it is RouteAction, each taking its own integer.
                        NavigateAction(intercommunicationRemoteDataSource, 24)
                    },
                )
            }

            10 -> {
                // All five TitleBar branches pass selected and showDivider as false and differ
                // only in title and callback.
                TitleBar(
                    titleText = stringResource(R.string.store_title),
                    onClick = remember(intercommunicationRemoteDataSource) {
                        NavigateAction(intercommunicationRemoteDataSource, 27)
                    },
                    selected = false,
                    showDivider = false,
                )
            }

            11 -> {
                TitleBar(
                    titleText = stringResource(R.string.home_shop_settings_title),
                    onClick = remember(intercommunicationRemoteDataSource) {
                        NavigateAction(intercommunicationRemoteDataSource, 28)
                    },
                    selected = false,
                    showDivider = false,
                )
            }

            12 -> {
                TitleBar(
                    titleText = stringResource(R.string.need_help),
                    onClick = remember(intercommunicationRemoteDataSource) {
                        RouteAction(intercommunicationRemoteDataSource, 0)
                    },
                    selected = false,
                    showDivider = false,
                )
            }

            13 -> {
                TitleBar(
                    titleText = stringResource(R.string.upgrade_title),
                    onClick = remember(intercommunicationRemoteDataSource) {
                        RouteAction(intercommunicationRemoteDataSource, 1)
                    },
                    selected = false,
                    showDivider = false,
                )
            }

            else -> {
                // Reached for 14 and any value outside 0..13, such as -1, so the when always emits
                // one composable.
                TitleBar(
                    titleText = stringResource(R.string.contacts_search_hint),
                    onClick = remember(intercommunicationRemoteDataSource) {
                        RouteAction(intercommunicationRemoteDataSource, 3)
                    },
                    selected = false,
                    showDivider = false,
                )
            }
        }
    }
}
