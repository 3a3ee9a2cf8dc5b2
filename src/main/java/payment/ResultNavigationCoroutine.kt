package payment

import android.content.Context
import androidx.navigation.NavController

// Clears the pending result in the current entry's saved state, then forwards the value.
suspend fun ResultNavigationCoroutine(
    context: Context,
    kind: Int,
    data: Any,
    navController: NavController,
    emit: (String) -> Unit,
) = when (kind) {
    0X00 -> {
        // With no current entry or saved state the clear is skipped, but the value is still
        // emitted.
        navController.currentEntry()?.savedState()?.set(
            null,
            "donat_payment_update_related_data_required_result",
        )
        // data must be a String; any other type throws before emit runs.
        emit(data as String)
    }

    else -> {
        navController.currentEntry()?.savedState()?.set(
            null,
            "select_post_tag_id_result",
        )
        emit(data as String)
    }
}
