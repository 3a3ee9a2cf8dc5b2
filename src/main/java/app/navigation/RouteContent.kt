/*
 * Renders one navigation destination chosen by routeIndex. invoke casts the composer argument,
 * reads whatever arguments that destination needs from the back stack entry, and calls its screen
 * composable. Several routes render nothing when a required argument is missing, while others fall
 * back to defaults. Any index outside 0 to 27 shows DebugScreen, and every branch ends by
 * returning Unit.
 */
package app.navigation

import android.os.Bundle
import app.blog.BlogMenu
import app.chat.ChatListScreen
import app.chat2.ServerId
import app.chat2.UserEntityId
import app.checkout.AuthInputScreen
import app.checkout.PostEditorScreen
import app.database.DatabaseScreen
import app.database.ResultsScreen
import app.feed.DebugScreen
import app.feed.FeedDestination
import app.feed2.ImagesToView
import app.functions.ComposableContent
import app.host.ContentNavigationHost
import app.messages.NavigationRoute
import app.nav.NavBackStackEntry
import app.nav.NavController
import app.navargs.decodeArguments
import app.pages.PostScreen
import app.pages.SettingsScreen
import app.preferences.UiEmbeddedPreferences
import app.profile.MessageScreen
import app.profile.ProfileScreen
import app.promo.PromoScreen
import app.render.renderChatRoute
import app.render.renderYoutubeScreen
import app.report.ui.PrivacySettingsScreen
import app.runtime.Composer
import app.runtime.ComposerImpl
import app.search.AppNavHost
import app.search.SearchScreen
import app.strings.StringsScreen
import subscriptions.BuySubscriptionInput
import app.ui.content.ImagesViewer
import app.ui4.SupportScreen
import app.videostream.ui.BrowserScreen
import app.videostream.ui.NavigationHost
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.google.crypto.tink.shaded.protobuf.u0_2

/**
 * routeIndex is fixed at construction, so an instance always renders the same destination.
 * navigator is handed to every screen it shows.
 */
class RouteContent(val navigator: NavController, val routeIndex: Int) : ComposableContent {
    /**
     * entry is cast to NavBackStackEntry only in branches that read arguments, but composerArg
     * must be a Composer in every branch.
     */
    override fun invoke(scope: Any?, entry: Any?, composerArg: Any?, changed: Any?): Any {
        when (routeIndex) {
            // Branches that read no arguments, like this one, pass only navigator and composer,
            // with 0 as the last argument.
            0 -> {
                val composer = composerArg as Composer
                SupportScreen(navigator, composer, 0)
            }
            1 -> {
                val composer = composerArg as Composer
                u0_2.j(navigator, composer, 0)
            }
            2 -> {
                val composer = composerArg as Composer
                DatabaseScreen(navigator, composer, 0)
            }
            3 -> {
                val navBackStackEntry = entry as NavBackStackEntry
                val composer = composerArg as Composer
                // PostScreen is composed only when parsePostRef yields a reference. Otherwise this
                // destination stays empty.
                val postRef = RouteUtils.parsePostRef(navBackStackEntry)
                if (postRef != null) {
                    PostScreen(postRef, navigator, composer, 0)
                }
            }
            4 -> {
                val navBackStackEntry = entry as NavBackStackEntry
                val composer = composerArg as Composer
                val argsBundle = navBackStackEntry.arguments
                var buySubscriptionInput: BuySubscriptionInput? = null
                // Both blog_server_id and level_server_id must be present. If either is missing,
                // or the bundle is null, AuthInputScreen is skipped.
                if (argsBundle != null) {
                    val blogServerId = argsBundle.getString("blog_server_id")
                    val levelServerId = argsBundle.getString("level_server_id")
                    if (blogServerId != null && levelServerId != null) {
                        buySubscriptionInput = BuySubscriptionInput(blogServerId, levelServerId)
                    }
                }
                if (buySubscriptionInput != null) {
                    AuthInputScreen(buySubscriptionInput, navigator, composer, 0)
                }
            }
            5 -> {
                val composer = composerArg as Composer
                FeedDestination(navigator, composer, 0)
            }
            6 -> {
                val navBackStackEntry = entry as NavBackStackEntry
                val composer = composerArg as Composer
                val argsBundle = navBackStackEntry.arguments
                if (argsBundle != null) {
                    val composerImpl = composer as ComposerImpl
                    // Opens a replace group that end(false) below closes, around the conditional
                    // BlogMenu call. The two calls stay paired even when an id is missing, because
                    // end runs outside the inner check.
                    composerImpl.startReplaceGroup(-153799074)
                    val blogServerId = argsBundle.getString("blog_server_id")
                    val targetServerId = argsBundle.getString("target_server_id")
                    if (blogServerId != null && targetServerId != null) {
                        BlogMenu(blogServerId, targetServerId, navigator, composerImpl, 0)
                    }
                    composerImpl.end(false)
                }
            }
            7 -> {
                val navBackStackEntry = entry as NavBackStackEntry
                val composer = composerArg as Composer
                val argsBundle = navBackStackEntry.arguments
                // A missing message_id yields -1, while a null arguments bundle makes the !!
                // throw.
                MessageScreen(argsBundle?.getLong("message_id", -1L)!!, navigator, composer, 0)
            }
            8 -> {
                val navBackStackEntry = entry as NavBackStackEntry
                val composer = composerArg as Composer
                val argsBundle = navBackStackEntry.arguments
                // Reads message_id the same way as route 7, with -1 when the key is absent.
                NavigationRoute(argsBundle?.getLong("message_id", -1L)!!, navigator, composer, 0)
            }
            9 -> {
                val composer = composerArg as Composer
                SearchScreen(navigator, composer, 0)
            }
            10 -> {
                val navBackStackEntry = entry as NavBackStackEntry
                val composer = composerArg as Composer
                val argsBundle = navBackStackEntry.arguments
                // urls arrives as one comma-joined string; for example "a,b" becomes two entries.
                // A missing or non-numeric begin_with_index starts the viewer at 0.
                val packedUrls = argsBundle?.getString("urls")
                if (packedUrls != null) {
                    val urls = packedUrls.split(',')
                    val beginWithIndex = argsBundle?.getString("begin_with_index")?.toIntOrNull() ?: 0
                    ImagesViewer(ImagesToView(urls, beginWithIndex), navigator, composer, 0)
                }
            }
            11 -> {
                val composer = composerArg as Composer
                // This screen receives null as its second argument.
                renderYoutubeScreen(navigator, null, composer, 0)
            }
            12 -> {
                val navBackStackEntry = entry as NavBackStackEntry
                val composer = composerArg as Composer
                val argsBundle = navBackStackEntry.arguments
                val url = argsBundle?.getString("url")
                // A missing url opens the browser with an empty string.
                BrowserScreen(url ?: "", navigator, composer, 0)
            }
            13 -> {
                val composer = composerArg as Composer
                SettingsScreen(navigator, composer, 0)
            }
            14 -> {
                val composer = composerArg as Composer
                ChatListScreen(navigator, composer, 0)
            }
            15 -> {
                val navBackStackEntry = entry as NavBackStackEntry
                val composer = composerArg as Composer
                // getLong returns 0 when user_id is absent. A positive user_id takes precedence,
                // otherwise chat_server_id is used, and if both are missing the target is
                // UserEntityId(-1). For example, user_id 0 with chat_server_id "x" gives
                // ServerId("x").
                val userId = navBackStackEntry.arguments?.getLong("user_id") ?: 0L
                val chatServerId = navBackStackEntry.arguments?.getString("chat_server_id")
                renderChatRoute(
                    navigator,
                    if (userId > 0L) UserEntityId(userId) else if (chatServerId != null) ServerId(chatServerId) else UserEntityId(-1L),
                    composer,
                    0
                )
            }
            16 -> {
                val navBackStackEntry = entry as NavBackStackEntry
                val composer = composerArg as Composer
                val argsBundle = navBackStackEntry.arguments
                if (argsBundle != null) {
                    val composerImpl = composer as ComposerImpl
                    // Same paired group pattern as route 6. link_id may be null, but blog_url,
                    // level_id and promo_id are all required for PromoScreen to appear.
                    composerImpl.startReplaceGroup(-1589699512)
                    val blogUrl = argsBundle.getString("blog_url")
                    val levelId = argsBundle.getString("level_id")
                    val promoId = argsBundle.getString("promo_id")
                    if (blogUrl != null && levelId != null && promoId != null) {
                        PromoScreen(blogUrl, levelId, promoId, argsBundle.getString("link_id"), navigator, composerImpl, 0)
                    }
                    composerImpl.end(false)
                }
            }
            17 -> {
                val navBackStackEntry = entry as NavBackStackEntry
                val composer = composerArg as Composer
                // An absent arguments bundle is replaced with an empty one, so decoding still
                // runs.
                val bundle = navBackStackEntry.arguments ?: Bundle()
                // Each declared argument's default value is collected by name and passed with the
                // bundle to decodeArguments, which builds the DonationSend route object.
                val argumentDefaults = navBackStackEntry.destination.arguments.toMap()
                    .mapValues { it.value.defaultValue }
                ContentNavigationHost(
                    (decodeArguments(DonationSend.serializer(), bundle, argumentDefaults) as DonationSend).input,
                    navigator,
                    composer,
                    0
                )
            }
            18 -> {
                val navBackStackEntry = entry as NavBackStackEntry
                val composer = composerArg as Composer
                val bundle = navBackStackEntry.arguments ?: Bundle()
                // Same decoding steps as route 17. postId comes from the decoded PostEditorRoute
                // and may be null.
                val argumentDefaults = navBackStackEntry.destination.arguments.toMap()
                    .mapValues { it.value.defaultValue }
                PostEditorScreen(
                    navigator,
                    (decodeArguments(PostEditorRoute.serializer(), bundle, argumentDefaults) as PostEditorRoute).postId,
                    composer,
                    0
                )
            }
            19 -> {
                val composer = composerArg as Composer
                c_2.l(navigator, composer, 0)
            }
            20 -> {
                val composer = composerArg as Composer
                UiEmbeddedPreferences.SettingsSwitch(navigator, composer, 0)
            }
            21 -> {
                val composer = composerArg as Composer
                // ResultsScreen takes its arguments in a different order from the other screens,
                // with 0 first and null last.
                ResultsScreen(0, navigator, composer, null)
            }
            22 -> {
                val composer = composerArg as Composer
                d_2.b(navigator, composer, 0)
            }
            23 -> {
                val composer = composerArg as Composer
                PrivacySettingsScreen(navigator, composer, 0)
            }
            24 -> {
                val composer = composerArg as Composer
                ProfileScreen(navigator, composer, 0)
            }
            25 -> {
                val composer = composerArg as Composer
                NavigationHost(navigator, composer, 0)
            }
            26 -> {
                val composer = composerArg as Composer
                AppNavHost(navigator, composer, 0)
            }
            27 -> {
                val composer = composerArg as Composer
                StringsScreen(navigator, composer, 0)
            }
            else -> {
                // Any other routeIndex, negatives included, shows DebugScreen with null as its
                // second argument.
                val composer = composerArg as Composer
                DebugScreen(navigator, null, composer, 0)
            }
        }
        return Unit
    }
}
