/*
 * Reacts to each destination change in one of two ways picked by kind. Kind 0 sets a NavBarState's
 * visibility, then resolves, records and tracks the page. Any other kind toggles a
 * SwipeController's swipe flag. The target must be the matching type, or the cast throws
 * ClassCastException.
 */
package app.jobs

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import app.routes.AnalyticsEvent
import app.routes.PageRoutes
import app.ui.helpers.AppHelpers
import app.navigation.BloggerRoute
import app.navigation.VkVideoRoute
import app.player3.SwipeController
import app.analytics.AnalyticsEvents
import to.telnetor.android.analytics.models.PageType

internal class NavigationListener(private val kind: Int, private val target: Any) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        when (kind) {
            0 -> {
                val nav = target as NavBarState
                nav.visibility.value =
                    NavRoutes.hiddenRoutes.contains(destination.route) ||
                        NavRoutes.singleRoute.any { destination.hasRoute(it) }
                val id = destination.id
                // Page lookup falls through three sources: the id cache, the route string map,
                // then route class checks. A class match is stored under the destination id. For
                // example, a first visit to a blogger destination with id 7 runs hasRoute and
                // caches 7, and later visits stop at this first lookup.
                var page: PageType? = PageRoutes.idToPage.get(id)
                if (page == null) {
                    page = PageRoutes.routeToPage[destination.route]
                }
                if (page == null) {
                    page = when {
                        destination.hasRoute(BloggerRoute::class) -> {
                            PageType.blogger_page.also { PageRoutes.idToPage.put(id, it) }
                        }

                        destination.hasRoute(VkVideoRoute::class) -> {
                            PageType.vk_video_fullscreen.also { PageRoutes.idToPage.put(id, it) }
                        }

                        else -> null
                    }
                }
                // An unmatched destination leaves the current page as it was and sends no event.
                if (page != null) {
                    AnalyticsEvents.currentPage = page
                    when (page) {
                        // These pages still become the current page but send no impression event
                        // here.
                        PageType.subscriptions_page, PageType.search_page, PageType.post_page -> {}
                        else -> {
                            val r = AnalyticsEvent("page_impression", null)
                            r.addParam("ui_type", page.name)
                            val userId = AppHelpers.account().userId
                            AppHelpers.tracker().track(r, userId)
                            AnalyticsEvents.logger?.log(r)
                        }
                    }
                }
            }

            else -> {
                val swipeController = target as SwipeController
                swipeController.swipeEnabled.value = destination.route != "audio_queue"
            }
        }
    }
}
