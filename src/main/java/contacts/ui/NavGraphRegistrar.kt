/*
 * Holds one router and acts either as a navigation callback or as a graph builder, depending on
 * variant. Variants 0, 5, 6, 1, 4 and any unlisted value take an id and navigate: 0 to a Chat
 * route with a user_id argument, 5 and 6 to post routes built from a PostIdImpl, and the rest to
 * an Author destination. Variants 2 and 3 take a RouteGraphBuilder and register destinations, 2
 * for the main screens and 3 for the login and debug screens. Most screen bodies are RouteContent
 * or AuthScreenContent instances built with the same router and wrapped in RestartableLambda.
 */
package contacts.ui

import app.auth.AuthScreenContent
import app.cache.entities.PostIdImpl
import app.donate.DonationSendInput
import app.imageviewer.ImageViewerArgs
import app.navigation.Author
import app.navigation.BuyPostKeys
import app.navigation.ChatKeys
import app.navigation.DonationSend
import app.navigation.ImageViewer
import app.navigation.JsonNavType
import app.navigation.PostEditorRoute
import app.navigation.PostRoutes
import app.navigation.RouteContent
import app.navigation.RouteScreens
import app.navigation.RouteUtils
import app.navigation.SearchRoute
import app.navigation.SerializableNavType
import app.navigation.TrialRoute
import app.navigation.VkVideoRoute
import app.videoview.VideoContext
import com.bumptech.glide.CommonUtils
import com.google.android.gms.internal.play_billing.NavArguments
import composition.RestartableLambda
import navargs.ArgumentConfig
import navcompose.ComposeDestinationBuilder
import navcompose.ComposeDestinationNavigator
import navhost.RouteGraphBuilder
import navhost.Router
import serialization.JsonProvider
import kotlin.reflect.typeOf

// Navigation callbacks and graph builders; [variant] selects which body runs.
class NavGraphRegistrar(@JvmField val router: Router, @JvmField val variant: Int) : Function1<Any?, Unit> {
    /**
     * The type of p1 depends on variant: Long for 0, 5 and 6, String for 1, 4 and the default, and
     * RouteGraphBuilder for 2 and 3. Any other type throws ClassCastException before navigation or
     * registration starts.
     */
    override fun invoke(p1: Any?) {
        when (variant) {
            0 -> {
                val userId = p1 as Long
                // Passes the id under the user_id key, the same argument name that the
                // ChatKeys.ROUTE destination in variant 2 declares.
                router.navigate(RouteUtils.routeWithArgument("Chat", "user_id", userId))
            }
            1 -> {
                val blogServerId = p1 as String
                router.navigate(Author(blogServerId))
            }
            2 -> {
                val builder = p1 as RouteGraphBuilder
                // Each call passes the builder, a route, an argument list or null, the content and
                // a trailing number. Entries with a null list pass 254 and entries with an
                // argument list pass 252. Across this block, RouteContent indices 0 to 25 each
                // appear exactly once, so every screen gets its own index.
                CommonUtils.composable(builder, "Feed", null, RestartableLambda(RouteContent(router, 5), true, -1228185571), 254)
                CommonUtils.composable(builder, "ChatList", null, RestartableLambda(RouteContent(router, 14), true, 750402694), 254)
                // Entries that pass a RouteScreens field, as here, get content that takes no
                // router from this registrar.
                CommonUtils.composable(builder, "Notifications", null, RouteScreens.notifications, 254)
                CommonUtils.composable(builder, "Subscriptions", null, RestartableLambda(RouteContent(router, 19), true, -122007868), 254)
                CommonUtils.composable(builder, "Profile", null, RestartableLambda(RouteContent(router, 20), true, 1589270499), 254)
                CommonUtils.composable(builder, "MyIncome", null, RestartableLambda(RouteContent(router, 21), true, -994418430), 254)
                CommonUtils.composable(builder, "AccountSettings", null, RestartableLambda(RouteContent(router, 22), true, 716859937), 254)
                CommonUtils.composable(builder, "PrivacySettings", null, RestartableLambda(RouteContent(router, 23), true, -1866828992), 254)
                CommonUtils.composable(builder, "NotificationsSettings", null, RestartableLambda(RouteContent(router, 24), true, -155550625), 254)
                CommonUtils.composable(builder, "AboutApp", null, RestartableLambda(RouteContent(router, 25), true, 1555727742), 254)
                CommonUtils.composable(builder, "Support", null, RestartableLambda(RouteContent(router, 0), true, -82366702), 254)
                CommonUtils.composable(builder, "Locale", null, RestartableLambda(RouteContent(router, 1), true, 1628911665), 254)
                CommonUtils.composable(builder, "Blacklist", null, RestartableLambda(RouteContent(router, 2), true, -954777264), 254)
                // Post and CyviLia share the argument list from RouteUtils.postArguments().
                // Variant 6 builds a "CyviLia" route from a post id to match it.
                CommonUtils.composable(builder, PostRoutes.ROUTE, RouteUtils.postArguments(), RouteScreens.post, 252)
                // Uses the same argument list as the post route, so a change to postArguments()
                // affects both destinations.
                CommonUtils.composable(builder, BuyPostKeys.ROUTE, RouteUtils.postArguments(), RestartableLambda(RouteContent(router, 3), true, -1827187826), 252)
                // The braced placeholders in the path must match the navArgument names, here
                // blog_server_id and level_server_id. The ArgumentConfig numbers in this builder
                // run from 18 to 28, each used once.
                CommonUtils.composable(
                    builder,
                    "BuySubscription/{blog_server_id}/{level_server_id}",
                    listOf(
                        NavArguments.navArgument("blog_server_id", ArgumentConfig(20)),
                        NavArguments.navArgument("level_server_id", ArgumentConfig(22))
                    ),
                    RestartableLambda(RouteContent(router, 4), true, -115909459),
                    252
                )
                // Reuses the blog_server_id name but with its own ArgumentConfig, 23 rather than
                // the 20 that BuySubscription uses.
                CommonUtils.composable(
                    builder,
                    "DonatPayment/{blog_server_id}/{target_server_id}",
                    listOf(
                        NavArguments.navArgument("blog_server_id", ArgumentConfig(23)),
                        NavArguments.navArgument("target_server_id", ArgumentConfig(24))
                    ),
                    RestartableLambda(RouteContent(router, 6), true, 1595368908),
                    252
                )
                // The message_id value comes from the query part after the question mark, yet it
                // is still declared as a navArgument.
                CommonUtils.composable(
                    builder,
                    "DonationMessage?message_id={message_id}",
                    listOf(NavArguments.navArgument("message_id", ArgumentConfig(25))),
                    RestartableLambda(RouteContent(router, 7), true, -988320021),
                    252
                )
                CommonUtils.composable(
                    builder,
                    "BuyMessage?message_id={message_id}",
                    listOf(NavArguments.navArgument("message_id", ArgumentConfig(26))),
                    RestartableLambda(RouteContent(router, 8), true, 722958346),
                    252
                )
                CommonUtils.composable(builder, "Audio", null, RouteScreens.audio, 254)
                CommonUtils.composable(builder, "AudioLoaded", null, RouteScreens.audioLoaded, 254)
                CommonUtils.composable(builder, "Search", null, RestartableLambda(RouteContent(router, 9), true, -1156033806), 254)
                // Registers a second search destination next to the literal Search route, with its
                // own content index 10.
                CommonUtils.composable(builder, SearchRoute.ROUTE, null, RestartableLambda(RouteContent(router, 10), true, 555244561), 254)
                CommonUtils.composable(builder, "YoutubeVideoScreen", null, RestartableLambda(RouteContent(router, 11), true, -2028444368), 254)
                CommonUtils.composable(builder, "Browser?url={url}", null, RestartableLambda(RouteContent(router, 12), true, -317166001), 254)

                // Typed destinations are registered directly with the compose navigator.
                val provider = builder.provider
                // Typed destinations map a Kotlin type to the NavType that reads it. The donation
                // input uses SerializableNavType(false, 0), and the image viewer below uses
                // SerializableNavType(false, 1).
                val donationTypes = mapOf(typeOf<DonationSendInput>() to SerializableNavType(false, 0))
                // Each typed destination fetches ComposeDestinationNavigator from the builder's
                // provider and pairs it with a route class, the type map and the content.
                builder.destination(
                    ComposeDestinationBuilder(
                        provider.getNavigator(ComposeDestinationNavigator::class.java),
                        DonationSend::class,
                        donationTypes,
                        RouteScreens.donationSend
                    )
                )
                CommonUtils.composable(builder, "Contacts", null, RestartableLambda(RouteContent(router, 13), true, -1189576563), 254)
                CommonUtils.composable(
                    builder,
                    ChatKeys.ROUTE,
                    listOf(
                        NavArguments.navArgument("user_id", ArgumentConfig(27)),
                        NavArguments.navArgument("chat_server_id", ArgumentConfig(28))
                    ),
                    RestartableLambda(RouteContent(router, 15), true, 521701804),
                    252
                )
                CommonUtils.composable(
                    builder,
                    TrialRoute.ROUTE,
                    listOf(
                        NavArguments.navArgument("blog_url", ArgumentConfig(18)),
                        NavArguments.navArgument("level_id", ArgumentConfig(19)),
                        NavArguments.navArgument("promo_id", ArgumentConfig(21))
                    ),
                    RestartableLambda(RouteContent(router, 16), true, -2061987125),
                    252
                )
                CommonUtils.composable(builder, "Videos", null, RouteScreens.videos, 254)
                CommonUtils.composable(builder, "DownloadedVideos", null, RouteScreens.downloadedVideos, 254)
                // VideoContext is read as JSON through the Json returned by JsonProvider.json(),
                // not through SerializableNavType.
                val videoTypes = mapOf(typeOf<VideoContext>() to JsonNavType(JsonProvider.json()))
                builder.destination(
                    ComposeDestinationBuilder(
                        provider.getNavigator(ComposeDestinationNavigator::class.java),
                        VkVideoRoute::class,
                        videoTypes,
                        RouteScreens.vkVideo
                    )
                )
                CommonUtils.composable(builder, "VideoStream/{blog_server_id}", null, RouteScreens.videoStream, 254)
                val imageTypes = mapOf(typeOf<ImageViewerArgs>() to SerializableNavType(false, 1))
                val imageContent = RestartableLambda(RouteContent(router, 17), true, 1240937328)
                builder.destination(
                    ComposeDestinationBuilder(
                        provider.getNavigator(ComposeDestinationNavigator::class.java),
                        ImageViewer::class,
                        imageTypes,
                        imageContent
                    )
                )
                // The editor destination passes an empty type map, so no custom NavType entries
                // are registered for PostEditorRoute.
                val editorContent = RestartableLambda(RouteContent(router, 18), true, -1342751601)
                builder.destination(
                    ComposeDestinationBuilder(
                        provider.getNavigator(ComposeDestinationNavigator::class.java),
                        PostEditorRoute::class,
                        emptyMap(),
                        editorContent
                    )
                )
            }
            3 -> {
                val builder = p1 as RouteGraphBuilder
                // The login graph continues the RouteContent indices with 26 to 28 after the main
                // graph's 0 to 25. OAuthWebView uses AuthScreenContent with index 1 instead.
                CommonUtils.composable(builder, "LoginVariant", null, RestartableLambda(RouteContent(router, 26), true, -631353406), 254)
                CommonUtils.composable(builder, "LoginPhone", null, RestartableLambda(RouteContent(router, 27), true, -475151957), 254)
                CommonUtils.composable(builder, "DebugScreen", null, RestartableLambda(RouteContent(router, 28), true, -711769782), 254)
                CommonUtils.composable(builder, "OAuthWebView", null, RestartableLambda(AuthScreenContent(router, 1), true, -948387607), 254)
            }
            4 -> {
                val blogServerId = p1 as String
                // Same body as variant 1 and the default branch.
                router.navigate(Author(blogServerId))
            }
            5 -> {
                val postId = p1 as Long
                // Only the numeric id is set and the other two fields stay null. For example, 42
                // becomes PostIdImpl(null, 42, null) before PostRoutes.route turns it into a
                // route.
                router.navigate(PostRoutes.route(PostIdImpl(null, postId, null)))
            }
            6 -> {
                val postId = p1 as Long
                // Builds the same post id form as variant 5, but targets the CyviLia route
                // registered in variant 2.
                router.navigate(RouteUtils.routeWithPostId("CyviLia", PostIdImpl(null, postId, null)))
            }
            else -> {
                // Any variant not listed above, such as 7, is handled as an author navigation.
                val blogServerId = p1 as String
                router.navigate(Author(blogServerId))
            }
        }
    }
}
