package textedit

/** The text toolbar's state in the units editor: the handler its menu actions go to. */
class TextEditState {
    var actionHandler: ((Any) -> Unit)? = null
}
