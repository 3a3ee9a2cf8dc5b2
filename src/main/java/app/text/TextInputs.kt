package app.text

/** Limits of the editor's text fields. */
object TextInputs {
    /** The typed text cut to [maxCount] characters (a paste longer than the field keeps its start). */
    fun apply(maxCount: Int, value: String): String = value.take(maxCount)
}
