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

    // Columns of the Media table that the DAO reads and binds (id is the row id).
    var id: Long get() = _id; set(v) { _id = v }
    var postId: Long = 0L
    var blogId: Long = 0L
    var position: Int = 0
}
