/*
 * Passes a bought post's id back to the previous screen through saved state. BuyPostScreen's
 * payment callback stores the PostId under a string key in the previous back stack entry, and
 * ObserveBuyPostResult, running on that screen, reads the same key, ignores nulls, calls the
 * handler and clears the key. Both sides must use the identical key.
 */
package to.telnetor.android.ui.cyvilia.screen

import androidx.compose.runtime.Composable
import androidx.lifecycle.asFlow
import androidx.navigation.NavController

import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull

import to.telnetor.android.data.db.entities.PostId
import to.telnetor.android.ui.HandleEffects
import to.telnetor.android.ui.payment.PaymentScreen
import to.telnetor.mobile.R

@Composable
fun ObserveBuyPostResult(
    navController: NavController,
    onUpdateRelatedDataRequired: PostId.() -> Unit
) {
    // Without a current back stack entry the flow is empty, so no result is handled.
    HandleEffects(
        navController.currentBackStackEntry?.savedStateHandle?.getLiveData<PostId>("buy_post_update_related_data_required_result")
            ?.asFlow()?.filterNotNull() ?: emptyFlow(),
        true,
    ) { _, postId: PostId ->
        // Clear the stored result so it is handled only once
        navController.currentBackStackEntry?.savedStateHandle?.set("buy_post_update_related_data_required_result", null)
        onUpdateRelatedDataRequired(postId)
    }
}

@Composable
internal fun BuyPostScreen(
    postId: PostId,
    navController: NavController,
) {
    // The lambda writes postId into the entry below this screen, where ObserveBuyPostResult picks
    // it up.
    PaymentScreen(
        R.string.post_buy_title,
        { it.previousBackStackEntry?.savedStateHandle?.set("buy_post_update_related_data_required_result", postId) },
        { BuyPostViewModel(postId) },
        navController,
    )
}
