/*
 * Three modal sheet states, with no conversion to a Material sheet value.
 */
package to.telnetor.android.ui.components.modals

@Suppress("EnumEntryName")
enum class ModalAdapterStateM3 {
    NONE, HIDDEN, EXPANDED
}
