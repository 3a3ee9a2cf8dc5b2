package app.cache.entities

class Media : AbstractCountEntity() {
    override val entityType: String get() = "Media"

    /**
     * Overrides _id as a mutable field starting at 0.
     */
    override var _id: Long = 0L

    var size: Long = 0L
    var duration: Long = 0L

    var url: String = ""
    var data: String = ""
}
