package to.telnetor.android.ui.rate.viewmodels

import androidx.lifecycle.viewModelScope
import app.getApplicationInstance
import dimens.EventHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.feedback.FeedbackAction
import app.feedback.FeedbackTarget
import to.telnetor.android.domain.interactors.InteractorAction
import app.feedback.RateViewState
import app.feedback.ReportTextChange
import app.feedback.SelectItem
import app.feedback.SendRate
import to.telnetor.android.ui.BaseViewModel
import app.rate.openReportOrStore
import app.rate.remindLater
import app.rate.resetState
import app.rate.sendReport
import app.rate.setReportText
import app.rate.showRating
import app.rate.trackClose
import app.rate.trackSelectRating

class RateViewModel : BaseViewModel(), EventHandler<InteractorAction> {
    internal val interactor = getApplicationInstance().component().rateInteractor

    internal val mutableState = MutableStateFlow(FeedbackTarget.FIRST)
    val state = mutableState

    internal val mutableRating = MutableStateFlow(RateViewState())
    val rating = mutableRating

    /**
     * Yields 0 when nothing is selected or the selection has no rating.
     */
    private fun selectedRating(): Int =
        mutableRating.value.selectedItem?.rating?.value ?: 0

    /** The selected rating (1 to 5), 0 with none; the rate steps log it. */
    internal fun getRating(): Int = selectedRating()

    override fun onEvent(event: InteractorAction) = handleEvent(event)

    /**
     * Each event runs its step (the app.rate functions) on viewModelScope: a picked rating, report text, the
     * dialog's buttons (FIRST close, SECOND remind later, THIRD send the report, FOURTH reset when
     * the dialog goes away, FIFTH back to the rating), and SendRate (to the report step or the store).
     */
    fun handleEvent(event: InteractorAction) {
        when (event) {
            is SelectItem -> {
                // Selecting the item that is already selected returns early without launching a
                // coroutine.
                if (event.value == mutableRating.value.selectedItem) return
                viewModelScope.launch { trackSelectRating(event, this@RateViewModel) }
            }
            FeedbackAction.FIRST -> viewModelScope.launch { trackClose(this@RateViewModel) }
            FeedbackAction.SECOND -> viewModelScope.launch { remindLater(this@RateViewModel) }
            is SendRate -> viewModelScope.launch { openReportOrStore(event, this@RateViewModel) }
            FeedbackAction.THIRD -> viewModelScope.launch { sendReport(this@RateViewModel) }
            is ReportTextChange -> viewModelScope.launch { setReportText(event.text, this@RateViewModel) }
            FeedbackAction.FIFTH -> viewModelScope.launch { showRating(this@RateViewModel) }
            FeedbackAction.FOURTH -> viewModelScope.launch { resetState(this@RateViewModel) }
        }
    }
}
