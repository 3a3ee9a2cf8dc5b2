package to.telnetor.android.ui.messages.chat.editor.paid

import java.math.BigDecimal

import to.telnetor.android.utils.isPositive

internal suspend fun PaidEditor.obtainEventBody(event: PaidEditorEvent) {
    when (event) {
        is PaidEditorEvent.Toggle -> with(event.enabled) {
            // Enabling with a non-positive amount sets it to the minimum price; disabling keeps the
            // amount.
            _state.value = state.copy(
                isEnabled = this,
                amount = if (this && !state.amount.isPositive()) minPrice.amount else state.amount,
            )
        }

        is PaidEditorEvent.AmountChanged -> with(event.value) {
            // Empty text counts as zero; unparsable text such as "12a" keeps the previous amount.
            val value = if (isNotEmpty()) runCatching { BigDecimal(this) }.getOrDefault(state.amount)
            else BigDecimal.ZERO
            // Above the maximum the maximum's message is shown, otherwise the minimum's
            val limit = if (value > maxPrice.amount) maxPrice else minPrice
            // errorText is filled even when the value is in range; hasError decides whether it
            // applies.
            _state.value = state.copy(
                amount = value,
                hasError = value !in minPrice.amount..maxPrice.amount,
                errorText = limit.errorText,
            )
        }

        PaidEditorEvent.Close -> close()
        // Replaces the whole state, so the enabled flag and any error are cleared too.
        PaidEditorEvent.Reset -> _state.value = defaults.initialState
        PaidEditorEvent.Submit -> paidEffects.emit(PaidEffect.Submit)
    }
}
