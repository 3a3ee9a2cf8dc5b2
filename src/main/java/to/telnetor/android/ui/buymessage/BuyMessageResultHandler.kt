package to.telnetor.android.ui.buymessage

import android.content.Context
import androidx.navigation.NavController

fun handleBuyMessageResult(
    context: Context,
    result: Long,
    navController: NavController,
    onUpdateRelatedDataRequired: (Long?) -> Unit
) {
    // Clears the stored result so it is handled only once.
    navController.currentBackStackEntry?.savedStateHandle?.set("buy_message_update_related_data_required_result", null)
    // Parameter accepts null, but here it always gets the non-null result.
    onUpdateRelatedDataRequired(result)
}
