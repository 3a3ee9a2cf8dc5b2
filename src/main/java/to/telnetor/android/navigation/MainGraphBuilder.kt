package to.telnetor.android.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.a_2
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.f
import androidx.navigation.navArgument
import to.telnetor.android.ui.OAuthWebClient
import to.telnetor.android.ui.browser.browserScreen
import to.telnetor.android.ui.cyvilia.screen.cyviLiaScreen
import to.telnetor.android.ui.buysubscription.BuySubscriptionArgs
import to.telnetor.android.ui.buysubscription.BuySubscriptionScreen
import to.telnetor.android.ui.donatpayment.screen.DonatPaymentScreen
import to.telnetor.android.ui.feed.screens.FeedView
import to.telnetor.android.ui.imageview.ImageViewScreen
import to.telnetor.android.ui.post.screens.postScreen
import to.telnetor.android.ui.profile.screens.AccountSettingsScreen
import to.telnetor.android.ui.profile.screens.ProfileScreen
import to.telnetor.android.ui.profile.screens.aboutapp.AboutAppScreen
import to.telnetor.android.ui.profile.screens.blacklist.BlacklistScreen
import to.telnetor.android.ui.profile.screens.locale.LocaleScreen
import to.telnetor.android.ui.profile.screens.notifications.NotificationsSettingsScreen
import to.telnetor.android.ui.profile.screens.support.SupportScreen
import to.telnetor.android.ui.search.SearchScreen
import to.telnetor.android.ui.subscriptions.screens.SubscriptionsScreen
import to.telnetor.android.ui.youtube.youtubeScreen

/**
 * Registers every destination on the graph. Each screen gets the same controller to navigate back
 * or onward.
 */
internal class MainGraphBuilder(private val navController: NavController) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
            val navHostController = navController

            // Plain routes read nothing from the back stack entry. The screen only receives the
            // controller.
            f.a(builder, route = "Feed", content = a_2.c(
                { _: NavBackStackEntry, composer: Composer, _: Int ->
                    FeedView(navController = navHostController, composer = composer, i = 8)
                },
                true,
                -6256453
            ))
            // This content takes no controller, so a shared prebuilt lambda is passed instead of a
            // new one.
            f.a(builder, route = "Notifications", content = `ComposableSingletons$TelnetorNavigationKt`.notificationsScreenContent)
            f.a(builder, route = "Subscriptions", content = a_2.c(
                { _: NavBackStackEntry, composer: Composer, _: Int ->
                    SubscriptionsScreen(navController = navHostController, composer = composer, i = 8)
                },
                true,
                1290118147
            ))
            f.a(builder, route = "Profile", content = a_2.c(
                { _: NavBackStackEntry, composer: Composer, _: Int ->
                    ProfileScreen(navController = navHostController, composer = composer, i = 8)
                },
                true,
                -1293570782
            ))
            f.a(builder, route = "AccountSettings", content = a_2.c(
                { _: NavBackStackEntry, composer: Composer, _: Int ->
                    AccountSettingsScreen(navController = navHostController, composer = composer, i = 8)
                },
                true,
                417707585
            ))
            f.a(builder, route = "NotificationsSettings", content = a_2.c(
                { _: NavBackStackEntry, composer: Composer, _: Int ->
                    NotificationsSettingsScreen(navController = navHostController, composer = composer, i = 8)
                },
                true,
                2128985952
            ))
            f.a(builder, route = "AboutApp", content = a_2.c(
                { _: NavBackStackEntry, composer: Composer, _: Int ->
                    AboutAppScreen(navController = navHostController, composer = composer, i = 8)
                },
                true,
                -454702977
            ))
            f.a(builder, route = "Support", content = a_2.c(
                { _: NavBackStackEntry, composer: Composer, _: Int ->
                    SupportScreen(navController = navHostController, composer = composer, i = 8)
                },
                true,
                1256575390
            ))
            f.a(builder, route = "Locale", content = a_2.c(
                { _: NavBackStackEntry, composer: Composer, _: Int ->
                    LocaleScreen(navController = navHostController, composer = composer, i = 8)
                },
                true,
                -1327113539
            ))
            f.a(builder, route = "Blacklist", content = a_2.c(
                { _: NavBackStackEntry, composer: Composer, _: Int ->
                    BlacklistScreen(navController = navHostController, composer = composer, i = 8)
                },
                true,
                384164828
            ))
            // Besides the post id, this route reads two more values from the entry's arguments,
            // comment_id and input_comment_on_start.
            f.a(
                builder,
                route = TelnetorNavigation.PostRoute.route,
                arguments = TelnetorNavigation.postArgumentsDef,
                content = a_2.c(
                    { navBackStackEntry: NavBackStackEntry, composer: Composer, _: Int ->
                        val postIdFromBundle = TelnetorNavigation.getPostId(navBackStackEntry)
                        // A missing or non-numeric comment id becomes null, and then no comment is
                        // opened.
                        val commentId = navBackStackEntry.a()?.getString("comment_id")?.toLongOrNull()
                        // Only the exact text "true" turns this on. Absence or any other text,
                        // such as "1" or "True", gives false.
                        val inputCommentOnStart =
                            navBackStackEntry.a()?.getString("input_comment_on_start") == "true"
                        // When the post id cannot be read, nothing is drawn for this destination
                        // and there is no fallback screen.
                        if (postIdFromBundle != null) {
                            postScreen(
                                postId = postIdFromBundle,
                                openComment = commentId,
                                inputCommentOnStart = inputCommentOnStart,
                                navigateBack = navHostController,
                                composer = composer,
                                i = 4096
                            )
                        }
                    },
                    true,
                    820480926
                )
            )
            // This route uses the same argument definitions as the post route, so both resolve the
            // post id through the same getter.
            f.a(
                builder,
                route = TelnetorNavigation.CyviLiaRoute.route,
                arguments = TelnetorNavigation.postArgumentsDef,
                content = a_2.c(
                    { navBackStackEntry: NavBackStackEntry, composer: Composer, _: Int ->
                        val postIdFromBundle = TelnetorNavigation.getPostId(navBackStackEntry)
                        if (postIdFromBundle != null) {
                            cyviLiaScreen(
                                postId = postIdFromBundle,
                                navigateBack = navHostController,
                                composer = composer,
                                i = 64
                            )
                        }
                    },
                    true,
                    -1763208003
                )
            )
            // The placeholder names in the route must match the argument names declared and read
            // back below, or the values come back null.
            f.a(
                builder,
                route = "BuySubscription/{blog_server_id}/{level_server_id}",
                arguments = listOf(
                    navArgument("blog_server_id") { type = NavType.j },
                    navArgument("level_server_id") { type = NavType.j }
                ),
                content = a_2.c(
                    { navBackStackEntry: NavBackStackEntry, composer: Composer, _: Int ->
                        val bundle = navBackStackEntry.a()
                        val blogServerId = bundle?.getString("blog_server_id")
                        val levelServerId = bundle?.getString("level_server_id")
                        // Both ids are required. If either is missing, no arguments object is
                        // built and the screen is skipped.
                        val serverIds = if (blogServerId != null && levelServerId != null) {
                            BuySubscriptionArgs(blogServerId, levelServerId)
                        } else {
                            null
                        }
                        if (serverIds != null) {
                            BuySubscriptionScreen(
                                serverIds = serverIds,
                                navigateBack = navHostController,
                                composer = composer,
                                i = 64
                            )
                        }
                    },
                    true,
                    -51929636
                )
            )
            f.a(
                builder,
                route = "DonatPayment/{blog_server_id}/{target_server_id}",
                arguments = listOf(
                    navArgument("blog_server_id") { type = NavType.j },
                    navArgument("target_server_id") { type = NavType.j }
                ),
                content = a_2.c(
                    { navBackStackEntry: NavBackStackEntry, composer: Composer, _: Int ->
                        val bundle = navBackStackEntry.a()
                        val blogServerId = bundle?.getString("blog_server_id")
                        val targetServerId = bundle?.getString("target_server_id")
                        // Both ids are required. If either is missing, the payment screen is not
                        // shown at all.
                        if (blogServerId != null && targetServerId != null) {
                            DonatPaymentScreen(
                                blogServerId = blogServerId,
                                targetServerId = targetServerId,
                                navigateBack = navHostController,
                                composer = composer,
                                i = 512
                            )
                        }
                    },
                    true,
                    1659348731
                )
            )
            f.a(builder, route = "Audio", content = `ComposableSingletons$TelnetorNavigationKt`.audioScreenContent)
            f.a(builder, route = "AudioLoaded", content = `ComposableSingletons$TelnetorNavigationKt`.audioLoadedScreenContent)
            f.a(builder, route = "Search", content = a_2.c(
                { _: NavBackStackEntry, composer: Composer, _: Int ->
                    SearchScreen(navController = navHostController, composer = composer, i = 8)
                },
                true,
                -1796750760
            ))
            // This route declares no argument list. Values are read as strings from the entry's
            // arguments and parsed here.
            f.a(
                builder,
                route = TelnetorNavigation.ImageView.route,
                content = a_2.c(
                    { navBackStackEntry: NavBackStackEntry, composer: Composer, _: Int ->
                        val bundle = navBackStackEntry.a()
                        // Comma-separated list: "a,b" gives two entries. An empty string still
                        // gives one empty entry. A missing value gives null, and then nothing is
                        // shown.
                        val urls = bundle?.getString("urls")?.split(',')
                        // A missing or non-numeric index falls back to 0, the first image. No
                        // range check against the list size is made here.
                        val beginWithIndex = bundle?.getString("begin_with_index")?.toIntOrNull() ?: 0
                        if (urls != null) {
                            ImageViewScreen(
                                controller = OAuthWebClient(beginWithIndex, urls),
                                navigateBack = navHostController,
                                composer = composer,
                                i = 72
                            )
                        }
                    },
                    true,
                    -85472393
                )
            )
            f.a(builder, route = "YoutubeVideoScreen", content = a_2.c(
                { _: NavBackStackEntry, composer: Composer, _: Int ->
                    youtubeScreen(navController = navHostController, composer = composer, i = 8)
                },
                true,
                1625805974
            ))
            // The url is an optional query parameter. When it is absent, the browser receives an
            // empty string rather than null.
            f.a(
                builder,
                route = "Browser?url={url}",
                content = a_2.c(
                    { navBackStackEntry: NavBackStackEntry, composer: Composer, _: Int ->
                        browserScreen(
                            url = navBackStackEntry.a()?.getString("url").orEmpty(),
                            navigateBack = navHostController,
                            composer = composer,
                            64
                        )
                    },
                    true,
                    -957882955
                )
            )
    }
}
