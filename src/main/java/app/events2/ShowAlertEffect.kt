package app.events2

data class ShowAlertEffect(val text: String, val isError: Boolean) : RootEffect() {
    /**
     * Logs as ShowAlert rather than the generated ShowAlertEffect form.
     */
    override fun toString(): String = "ShowAlert(text=$text, isError=$isError)"
}
