/*
 * Paging position holding the loaded item count and the next cursor, starting at zero with no
 * cursor.
 */
package app.blog.model

data class Offset(
    val loadCount: Int = 0,
    val offset: String? = null,
) {
    /**
     * Returns a new Offset, so Offset(20, "a").advance(10, "b") gives Offset(30, "b").
     */
    fun advance(countDelta: Int, next: String?): Offset {
        return Offset(this.loadCount + countDelta, next)
    }
}
