/*
 * Keeps the deletion countdown text current for the logged-in root view model. It stores the
 * scheduled deletion first. With no deletion, it clears the text and launches clearDeletion.
 * Otherwise it loops, writing the remaining hours and minutes once a minute until its coroutine is
 * cancelled.
 */
package app.events2

import androidx.lifecycle.viewModelScope
import app.ui.helpers.AppHelpers
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import to.telnetor.android.R
import to.telnetor.android.domain.interactors.DeletionScheduled
import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl

/**
 * Раз в минуту обновляет текст с оставшимся до удаления временем.
 * Если удаление не запланировано, текст сбрасывается.
 */
internal suspend fun LoggedInRootViewModelImpl.timerTextUpdater(deletion: DeletionScheduled?) {
    mutableRequest.value = deletion
    if (deletion == null) {
        mutableError.value = null
        // Launched in viewModelScope, so clearing goes on even if this call is cancelled by a
        // newer value.
        viewModelScope.launch { clearDeletion() }
    } else {
        // The loop ends only by cancellation, which delay also raises when collectLatest receives
        // a new deletion value.
        while (coroutineContext.isActive) {
            val deleteTime = deletion.deleteTime
            val text: String? = if (deleteTime != null) {
                val d = deleteTime - AppHelpers.timeProvider().now()
                // A deadline already passed clamps to zero, so the text never shows negative time.
                val remaining = if (d < 0L) 0L else d
                val hoursMs = TimeUnit.HOURS.toMillis(1)
                val hours = (remaining / hoursMs).toInt()
                // For example, 5,400,000 ms left gives 1 hour and then (5,400,000 − 3,600,000) /
                // 60,000 = 30 minutes, with seconds dropped.
                val minutes = ((remaining - hours * hoursMs) / TimeUnit.MINUTES.toMillis(1)).toInt()
                val res = AppHelpers.application().resources
                val hoursText = res.getQuantityString(R.plurals.sendUserNameTimerHour, hours, hours)
                val minutesText = res.getQuantityString(R.plurals.sendUserNameTimerMinute, minutes, minutes)
                // A non-breaking space keeps the hours and minutes on one line.
                hoursText + "\u00a0" + minutesText
            } else null
            // A missing deleteTime writes an empty string, unlike the null written when no
            // deletion exists.
            mutableError.value = text ?: ""
            delay(60_000)
        }
    }
}

private suspend fun LoggedInRootViewModelImpl.clearDeletion() {
    playerInteractor.clearDeletion()
}
