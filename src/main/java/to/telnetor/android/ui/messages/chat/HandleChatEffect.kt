/*
 * Carries out one ChatEffect from ChatViewModel on the UI side by scrolling the chat list, hiding
 * the soft keyboard, or navigating up or to the donation and subscription routes. Every branch
 * except NoEffect ends by calling viewModel.onEffectHandled() to acknowledge the effect. NoEffect
 * returns without that call. The keyboard is hidden through WindowCompat's insets controller for
 * the activity window.
 */
package to.telnetor.android.ui.messages.chat

import chatmodels.ChatEffect
import chatmodels.CloseChat
import chatmodels.HideKeyboard
import chatmodels.NoEffect
import chatmodels.OpenBuySubscription
import chatmodels.OpenDonationMessage
import chatmodels.ScrollToLatest

import androidx.compose.foundation.lazy.LazyListState
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController

import to.telnetor.android.ui.messages.chat.viewmodels.ChatViewModel

internal suspend fun handleChatEffect(
    effect: ChatEffect,
    lazyListState: LazyListState?,
    activity: FragmentActivity,
    navigation: NavController,
    viewModel: ChatViewModel
) {
    when (effect) {
        NoEffect -> {
            return
        }

        is ScrollToLatest -> {
            if (effect.animate) {
                // Index 0 is treated as the latest message, so the list holds newest items first.
                // A null list state skips the scroll, but the effect is still acknowledged.
                lazyListState?.animateScrollToItem(index = 0)
            } else {
                lazyListState?.scrollToItem(index = 0)
            }
            // Keyboard hiding is a separate flag, so a scroll alone leaves the keyboard open.
            if (effect.hideKeyboard) {
                WindowCompat
                    .getInsetsController(
                        activity.window,
                        activity.window.decorView
                    )
                    .hide(WindowInsetsCompat.Type.ime())
            }
            // Runs only after the suspending scroll returns. If the coroutine is cancelled
            // mid-scroll, the effect is not acknowledged.
            viewModel.onEffectHandled()
        }

        HideKeyboard -> {
            WindowCompat
                .getInsetsController(
                    activity.window,
                    activity.window.decorView
                )
                .hide(WindowInsetsCompat.Type.ime())
            viewModel.onEffectHandled()
        }

        CloseChat -> {
            WindowCompat
                .getInsetsController(
                    activity.window,
                    activity.window.decorView
                )
                .hide(WindowInsetsCompat.Type.ime())
            // The keyboard is hidden before popping back, so it is already dismissed when the
            // screen is left.
            navigation.navigateUp()
            viewModel.onEffectHandled()
        }

        is OpenDonationMessage -> {
            WindowCompat
                .getInsetsController(
                    activity.window,
                    activity.window.decorView
                )
                .hide(WindowInsetsCompat.Type.ime())
            // Query-parameter route: a messageId of 42 gives DonationMessage?message_id=42.
            navigation.navigate("DonationMessage?message_id=${effect.messageId}")
            viewModel.onEffectHandled()
        }

        is OpenBuySubscription -> {
            // Path-segment route: blogUrl "x" and levelId 3 give BuySubscription/x/3. Unlike the
            // other navigation branches, this one does not hide the keyboard first.
            navigation.navigate("BuySubscription/${effect.blogUrl}/${effect.levelId}")
            viewModel.onEffectHandled()
        }
    }
}
