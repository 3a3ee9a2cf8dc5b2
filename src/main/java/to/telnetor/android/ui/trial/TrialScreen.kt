package to.telnetor.android.ui.trial

import android.content.Context
import androidx.navigation.NavController

private const val TRIAL_RESULT_KEY = "trial_result"

private suspend fun observeTrialResult(
    context: Context,
    result: Boolean,
    navController: NavController,
    onResult: () -> Unit
) {
    val prevEntry = navController.previousBackStackEntry
    // The stored result is reset before onResult runs; skipped when there is no entry.
    prevEntry?.savedStateHandle?.set(TRIAL_RESULT_KEY, null)
    onResult()
}
