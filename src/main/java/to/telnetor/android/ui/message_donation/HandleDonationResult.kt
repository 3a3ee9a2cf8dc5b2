/*
 * Consumes a donation result by nulling its saved-state key on the current back stack entry, then
 * asks the caller to refresh that message's related data.
 */
package to.telnetor.android.ui.message_donation

import android.content.Context
import androidx.navigation.NavController

internal suspend fun handleDonationResult(
    context: Context,
    messageId: Long,
    navController: NavController,
    onUpdateRelatedDataRequired: (Long) -> Unit,
) {
    // Clear the result so it is handled only once
    navController.currentBackStackEntry
        ?.savedStateHandle
        ?.set("donation_message_update_related_data_required_result", null)
    // Still runs when there is no current back stack entry, because the safe calls above just skip
    // the clear.
    onUpdateRelatedDataRequired(messageId)
}
