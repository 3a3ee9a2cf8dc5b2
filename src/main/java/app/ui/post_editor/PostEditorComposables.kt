package app.ui.post_editor

import android.opengl.GLES20
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.chat.ui.FinishMode
import app.chat.ui.OptionValue
import app.chat.ui.PollState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import to.telnetor.android.data.db.entities.PollEntity
import to.telnetor.android.data.db.entities.PollOptionEntity

/**
 * Static helpers the callers reach under this name: the post-migration cleanup flag, the GL error
 * check of the video renderers and a preferences key factory.
 */
object PostEditorComposables {
    /**
     * Orphan-row cleanup is pending: set by the database migration that needs it, read and cleared
     * by the database open callback, which then runs the cleanup once.
     */
    @JvmStatic
    var isPreviewMode: Boolean = false

    /**
     * Throws when the last GL call (named by op) left an error flag set.
     */
    @JvmStatic
    fun checkGlError(op: String) {
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) {
            throw RuntimeException("$op: glError 0x" + Integer.toHexString(error))
        }
    }

    /** The preferences key of a string set stored under name. */
    @JvmStatic
    fun stringSetKey(name: String): Preferences.Key<Set<String>> = stringSetPreferencesKey(name)

    /** The poll card's state; see the top-level [app.ui.post_editor.createPollState]. */
    @JvmStatic
    fun createPollState(pollEntity: PollEntity, pollOptions: List<PollOptionEntity>, finishMode: Boolean): PollState =
        app.ui.post_editor.createPollState(pollEntity, pollOptions, finishMode)
}

/**
 * The poll card's state built from the stored poll and its options. finishMode is true where the
 * poll closes its card (no divider above it). A poll whose finish time has passed is
 * FINISHED_TIME, one closed otherwise (isFinished) FINISHED_CHECKBOX, else NONE; the finish time
 * (milliseconds) shows as day, month and time. answerEntityIds are the local ids of the options
 * the user voted for, nothing is in progress.
 */
fun createPollState(pollEntity: PollEntity, pollOptions: List<PollOptionEntity>, finishMode: Boolean): PollState {
    val finishTime = pollEntity.finishTime
    val finishType = when {
        finishTime != null && finishTime <= System.currentTimeMillis() -> FinishMode.FINISHED_TIME
        pollEntity.isFinished -> FinishMode.FINISHED_CHECKBOX
        else -> FinishMode.NONE
    }
    return PollState(
        id = pollEntity._id,
        title = pollEntity.title,
        countOfAnswers = pollEntity.counter,
        isMultiple = pollEntity.isMultiple,
        isDivider = !finishMode,
        // Day, month and time, the pattern of DateUtils.dayMonthTimeFormat.
        finishTime = finishTime?.let { SimpleDateFormat("d MMM HH:mm", Locale.getDefault()).format(Date(it)) },
        finishType = finishType,
        isProgress = false,
        options = pollOptions.mapTo(ArrayList()) { OptionValue(it._id, it.text, it.fraction) },
        answerEntityIds = pollEntity.answer.toSet(),
        progressEntityIds = emptySet(),
    )
}
