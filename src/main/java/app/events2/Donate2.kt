package app.events2

data class Donate2(val blogServerId: String, val postNumId: Long?) : RootEffect() {
    /**
     * Logs as Donate rather than the generated Donate2 form.
     */
    override fun toString(): String = "Donate(blogServerId=$blogServerId, postNumId=$postNumId)"
}
