package to.telnetor.android.ui.components.popup

/**
 * Элементы контекстного меню
 */
enum class PopupMenuItemType { COMPLAIN, REVOKE_VOTE, PIN_POST, UNPIN_POST }
