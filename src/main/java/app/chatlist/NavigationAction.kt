/*
 * A zero-argument action that performs one navigation step chosen by kind, which is fixed at
 * construction. Kind 4 opens a post route, and kind 6 writes a result into the previous entry's
 * saved state without navigating. Kinds 16, 20 and 24 log and track a click analytics event before
 * navigating. The remaining numbered kinds either navigate to a string route or object
 * destination, or pop the back stack. invoke returns Unit in every case.
 */
package app.chatlist

import androidx.navigation.NavController
import app.analytics.AnalyticsEvents
import app.routes.AnalyticsEvent
import app.navigation.PostRoutes
import app.cache.entities.PostIdImpl
import app.ui.helpers.AppHelpers
import app.donates.SortByObject
import app.donates.TargetObject
import app.model.periods.PeriodKey
import app.model.periods.TagsKey
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType

class NavigationAction(val navController: NavController, val kind: Int) :
    () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                navController.navigate("Search")
            }
            1 -> {
                navController.navigate("Contacts")
            }
            2 -> {
                navController.popBackStack()
            }
            3 -> {
                navController.popBackStack()
            }
            4 -> {
                navController.navigate(PostRoutes.postRoute(PostIdImpl(null, 1L, null)))
            }
            5 -> {
                navController.navigate("Search")
            }
            6 -> {
                // No navigation happens here: trial_result is set to true in the previous back
                // stack entry's saved state, and nothing happens when there is no previous entry.
                navController.previousBackStackEntry?.savedStateHandle?.set("trial_result", true)
            }
            7 -> {
                navController.popBackStack()
            }
            8 -> {
                navController.popBackStack()
            }
            9 -> {
                navController.navigate("DownloadedVideos")
            }
            10 -> {
                navController.popBackStack()
            }
            11 -> {
                navController.navigate(TagsKey)
            }
            12 -> {
                navController.navigate(PeriodKey)
            }
            13 -> {
                navController.popBackStack()
            }
            14 -> {
                navController.popBackStack()
            }
            15 -> {
                navController.popBackStack()
            }
            16 -> {
                // The event goes to the diagnostics logger first, then to the tracker, which is
                // skipped when null, while navigation to Search still happens.
                val event = AnalyticsEvent("click", null)
                event.put("ui_type", UIType.primary_button)
                event.put("page_type", PageType.feed_page)
                event.putString("ui_details", "find_authors")
                val name = event.name
                AppHelpers.getDiagnosticsLogger().log(event, name)
                AnalyticsEvents.tracker?.track(event)
                navController.navigate("Search")
            }
            17 -> {
                navController.navigate("Profile")
            }
            18 -> {
                navController.navigate("Audio")
            }
            19 -> {
                navController.navigate("Videos")
            }
            20 -> {
                // Follows the same flow as kind 16 but with the search-button UI type and no
                // ui_details field.
                val event = AnalyticsEvent("click", null)
                event.put("ui_type", UIType.search_button)
                event.put("page_type", PageType.feed_page)
                val name = event.name
                AppHelpers.getDiagnosticsLogger().log(event, name)
                AnalyticsEvents.tracker?.track(event)
                navController.navigate("Search")
            }
            21 -> {
                navController.popBackStack()
            }
            22 -> {
                navController.popBackStack()
            }
            23 -> {
                navController.popBackStack()
            }
            24 -> {
                // Audio-page variant that tracks a downloaded click, then opens AudioLoaded.
                val event = AnalyticsEvent("click", null)
                event.put("ui_type", UIType.downloaded)
                event.put("page_type", PageType.audio_page)
                val name = event.name
                AppHelpers.getDiagnosticsLogger().log(event, name)
                AnalyticsEvents.tracker?.track(event)
                navController.navigate("AudioLoaded")
            }
            25 -> {
                navController.popBackStack()
            }
            26 -> {
                navController.navigate(TargetObject)
            }
            27 -> {
                navController.navigate(SortByObject)
            }

            else -> {
                // The fallback pop covers any kind outside 0 to 27, including negative values.
                navController.popBackStack()
            }
        }
        return Unit
    }
}
