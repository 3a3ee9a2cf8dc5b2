/*
 * Turns a one-shot screen effect into a suspend block for launching in a coroutine scope.
 * Depending on the effect, it scrolls the list to the top, hides the keyboard, pops the back
 * stack, or navigates by route or typed destination. It then tells the view model the effect was
 * handled so the effect is not replayed.
 */
package app.chat2

import android.app.Activity
import androidx.compose.foundation.lazy.LazyListState
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import app.navigation.Author
import app.chat.event.BuySubscription
import app.chat.event.GoToBlog
import chatscreen.HideBars
import chatscreen.Idle
import app.chat.event.NavigateBack
import app.chat.event.ScrollTo
import app.chat.event.SendDonationMessage
import app.chat.event.SubscriptionAction
import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

fun statusBarStyleCoroutine(
    state: SubscriptionAction,
    listState: LazyListState?,
    activity: FragmentActivity,
    navigator: NavController,
    viewModel: ChatScreenViewModel,
): suspend CoroutineScope.() -> Unit = coroutine@{
    when (state) {
        // Idle returns before onEffectHandled, so it is never acknowledged.
        Idle -> return@coroutine

        is ScrollTo -> {
            if (state.animated) {
                // A null listState skips scrolling but still allows the keyboard step; the
                // animated scroll suspends until it finishes.
                listState?.animateScrollToItem(0)
            } else {
                listState?.scrollToItem(0)
            }
            if (state.hideKeyboard) {
                hideBars(activity)
            }
        }

        HideBars -> {
            hideBars(activity)
        }

        is NavigateBack -> {

            hideBars(activity)
            navigator.popBackStack()

        }

        is SendDonationMessage -> {

            hideBars(activity)
            navigator.navigate("DonationMessage?message_id=${state.messageId}")

        }

        is BuySubscription -> {

            // Unlike the other navigation cases, this one leaves the keyboard open.
            navigator.navigate("BuySubscription/${state.blogServerId}/${state.levelServerId}")

        }

        is GoToBlog -> {

            hideBars(activity)
            navigator.navigate(Author(blogUrl = state.blogUrl))

        }
    }

    // Reached after every case except Idle; if scrolling or navigation throws, the effect stays
    // unacknowledged.
    viewModel.onEffectHandled()
}

// Hides the soft keyboard of the activity's window.
private fun hideBars(activity: Activity) {
    // Only the IME inset type is hidden; status and navigation bars are untouched.
    WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        .hide(WindowInsetsCompat.Type.ime())
}
