/*
 * Holds the locale radio options and the selected one, which may be null.
 */
package app.state

import app.ui6.RadioItem

data class LocaleViewState(val items: List<RadioItem>, val selectedItem: RadioItem?) {
    /**
     * Declared in the class body, so the generated equals and copy ignore it; it is always false.
     */
    val isShowApplyProgress: Boolean = false

    override fun hashCode(): Int {
        return (items.hashCode() * 31 + (selectedItem?.hashCode() ?: 0)) * 31 + isShowApplyProgress.hashCode()
    }

    override fun toString(): String {
        return "LocaleViewState(items=$items, selectedItem=$selectedItem, isShowApplyProgress=$isShowApplyProgress)"
    }
}
