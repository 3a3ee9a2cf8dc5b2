package app.events2

data class DonateEffect(val blogServerId: String, val postNumId: Long?) : RootEffect() {
    /**
     * Logs as Donate rather than the generated DonateEffect form.
     */
    override fun toString(): String = "Donate(blogServerId=$blogServerId, postNumId=$postNumId)"
}
