package answers

/**
 * One answer row: empty text by default and initially not selected.
 */
class PollOption(value: String = "") {
    val text = m0.b.w(value)
    val selected = m0.b.w(false)

    val currentText: String
        get() = text.value
}
