/*
 * Maps a rate effect to a dialog action, then acknowledges it to the view model.
 */
package to.telnetor.android.ui.rate

import android.content.Context
import rateeffects.RateEffect
import rateeffects.RateEffectType
import to.telnetor.android.ui.rate.viewmodels.RateViewModel
import to.telnetor.android.utils.AppUtils

internal suspend inline fun rateModalDialogEffect(
    effect: RateEffect,
    rateAdapter: RateAdapter,
    context: Context,
    viewModel: RateViewModel,
) {
    when (effect) {
        // Returning here skips onEffectHandled, so a None effect is never acknowledged.
        RateEffectType.None -> return
        RateEffectType.AskMarket -> {
            rateAdapter.dialog.dismiss()
        }

        // Dismisses the dialog first, then opens support with the given context.
        RateEffectType.AskSupport -> {
            rateAdapter.dialog.dismiss()
            AppUtils.openSupport(context)
        }
    }
    viewModel.onEffectHandled()
}
