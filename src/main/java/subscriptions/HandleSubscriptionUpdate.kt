package subscriptions

import android.content.Context
import androidx.navigation.NavController

suspend fun handleSubscriptionUpdate(context: Context, info: Boolean, navController: NavController, onInvalidate: () -> Unit) {
    // Clears the saved buy-subscription result on the current entry
    navController.currentEntry()?.savedStateHandle()?.c(
        null,
        "buy_subscription_update_related_data_required_result"
    )

    // Invalidation runs only when info is true, after the saved result is cleared.
    if(info){
        onInvalidate()
    }
}
