package app.events2

data class ShowAlert2(val text: String, val isError: Boolean) : RootEffect() {
    /**
     * Logs as ShowAlert rather than the generated ShowAlert2 form.
     */
    override fun toString(): String = "ShowAlert(text=$text, isError=$isError)"
}
