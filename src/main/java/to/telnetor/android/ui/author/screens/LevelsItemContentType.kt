/*
 * Maps every item to a null content type, whatever the item is.
 */
package to.telnetor.android.ui.author.screens

data object LevelsItemContentType : (Any?) -> Any? {
    override operator fun invoke(item: Any?): Any? = null
}
