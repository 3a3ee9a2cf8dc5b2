package app.posteditor.state

data class ValueAction(val value: String) : PostAction() {
    /**
     * toString prints Input(...), not the generated ValueAction(...).
     */
    override fun toString(): String = "Input(value=$value)"
}
