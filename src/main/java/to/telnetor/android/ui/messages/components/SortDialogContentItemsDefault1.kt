package to.telnetor.android.ui.messages.components

/**
 * Returns null for every item, so all items share one content type.
 */
class SortDialogContentItemsDefault1: Function1<Any?, Any?> { override fun invoke(item: Any?): Any? { return null
        }
         companion object  {
        val noContentType: SortDialogContentItemsDefault1 = SortDialogContentItemsDefault1()

    } }
