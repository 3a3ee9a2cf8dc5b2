/*
 * Fetches items at a numeric index and returns its content type, which is always null.
 */
package to.telnetor.android.ui.author.screens

class LevelsItemContentTypeMapper(
    private val contentType: LevelsItemContentType,
    private val items: List<Any?>,
) : (Any?) -> Any? {
    override operator fun invoke(index: Any?): Any? {
        val position = (index as Number).toInt()
        return contentType(items[position])
    }
}
