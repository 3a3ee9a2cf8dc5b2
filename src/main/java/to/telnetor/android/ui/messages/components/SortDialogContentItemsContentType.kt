/*
 * Gives every item a null content type whatever the item is, and its companion holds one shared
 * instance to pass around.
 */
package to.telnetor.android.ui.messages.components

class SortDialogContentItemsContentType: Function1<Any?, Any?> { override fun invoke(item: Any?): Any? { return null
        }
         companion object  {
        val noContentType: SortDialogContentItemsContentType = SortDialogContentItemsContentType()

    } }
