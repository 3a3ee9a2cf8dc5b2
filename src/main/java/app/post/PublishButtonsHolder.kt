/*
 * Keeps the publish buttons' state and rebuilds it on request. Callers set status, then call
 * updateButtons, which reads the picker date and the clock, writes a new PublishButtonsState to
 * stateFlow and then calls onChanged.
 */
package app.post

import app.photo.DateUtils
import app.ui.common2.EmptyContent
import app.ui.common2.ResourceString
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import to.telnetor.android.R
import ui.datepicker.DateTimePickerState
import java.util.Date

class PublishButtonsHolder(
    val onChanged: Function0<Unit>
) {
    // The picker reports no changes here: updateButtons reads its date when it runs.
    val dateHolder: DateTimePickerState = DateTimePickerState {}
    /**
     * Starts enabled, showing the date, with empty texts until the first updateButtons call.
     */
    val stateFlow: MutableState<PublishButtonsState> = mutableStateOf(
        PublishButtonsState(
            isError = false,
            errorMessage = EmptyContent,
            isToQueue = false,
            enabled = true,
            isShowPublishDate = true,
            buttonText = EmptyContent
        )
    )
    var status: PostStatus = PostStatus.UNKNOWN

    fun getState(): PublishButtonsState {
        return stateFlow.value
    }

    fun updateButtons(forceQueue: Boolean) {
        val now = System.currentTimeMillis()
        // forceQueue true, status NEW_POST and a date an hour ago give true; IS_PUBLISHED or
        // forceQueue false always give false.
        val isError = (status != PostStatus.IS_PUBLISHED) && forceQueue && dateHolder.state.value.date < now
        val state = getState()
        val errorText = if (isError) {
            // The message shows the current time, not the picked date.
            val formattedTime = DateUtils.dateTimeLongFormat.format(Date(now))
            ResourceString(R.string.txt_publish_time_in_past_error, arrayOf<Any>(formattedTime))
        } else {
            EmptyContent
        }
        // Only a NEW_POST varies the label by forceQueue; every other status, UNKNOWN included,
        // gets the save label.
        val buttonText = if (status != PostStatus.NEW_POST) {
            ResourceString(R.string.txt_save_changes)
        } else {
            if (forceQueue) {
                ResourceString(R.string.txt_publish_or_queue2)
            } else {
                ResourceString(R.string.txt_publish_now)
            }
        }
        // copy carries enabled and the payment flags over from the previous state unchanged.
        this.stateFlow.value = (
            state.copy(
                isError = isError,
                errorMessage = errorText,
                isToQueue = forceQueue,
                isShowPublishDate = status != PostStatus.IS_PUBLISHED,
                buttonText = buttonText
            )
        )
        // Called only after stateFlow holds the new value, so a listener reading getState sees it.
        this.onChanged.invoke()
    }
}
