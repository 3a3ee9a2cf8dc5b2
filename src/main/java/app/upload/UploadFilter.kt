/*
 * Upload type filter, empty by default, printed as Filter(types=...).
 */
package app.upload

data class UploadFilter(
    val types: List<Object> = emptyList()
) {
    override fun toString(): String = "Filter(types=$types)"
}
