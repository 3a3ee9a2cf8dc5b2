/*
 * Immutable values of a poll under edit; finishTime may be null.
 */
package app.poll

internal data class EditPollData(
    internal val title: String,
    internal val answers: List<Any?>,
    internal val isMultiple: Boolean,
    internal val finishTime: Long?
)
