/*
 * Renders the sort option row at one index of a lazy list, taking the item scope, index, composer
 * and change flags. It reads the ControlsListener at that index, resolves its label, marks it
 * selected when it equals state.selected, and hands SortOptionItem a remembered click handler. The
 * work is skipped when the flags show nothing relevant changed.
 */
package to.telnetor.android.ui.messages.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class SortDialogContentItemsDefault4(
    private val items: List<Any?>,
    private val state: SortState,
    private val onClickItem: (ControlsListener) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    final override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var changedFlags = changed
        // Fills the scope bits only when the caller left them unknown: 4 means changed, 2 means
        // unchanged.
        if (changedFlags and 0b0110 == 0) changedFlags = changedFlags or if (composer.changed(scope)) 4 else 2
        // Index bits work the same way, with 0x20 for changed and 0x10 for unchanged. For example,
        // with changed 0 and nothing new, the flags become 0x12, which under mask 0x93 is not
        // 0x92, so the row renders.
        if (changedFlags and 0b00110000 == 0) changedFlags = changedFlags or if (composer.changed(index)) 0b00100000 else 0b00010000
        // Skip the item when neither the scope nor the index changed and the composer may skip
        if ((changedFlags and 0b10010011 != 0b10010010 || !composer.skipping)) {
            val itemData = items[index] as ControlsListener
            with(composer) {
                with(scope) {

                    composer.startReplaceGroup(-1414762984)
                    val name = itemData.label.resolve(composer)
                    val selected = itemData == state.selected
                    composer.startReplaceGroup(-1431106095)
                    val invalid =
                        composer.changed(onClickItem) or composer.changed(itemData)
                    var it = composer.rememberedValue()
                    // The click lambda is rebuilt only when onClickItem or the item changes, or
                    // nothing is remembered yet.
                    if (invalid || it == Composer.Empty) {
                        it = { onClickItem(itemData) }
                        composer.updateRememberedValue(it)
                    }
                    val onClick = it as () -> Unit
                    composer.endReplaceGroup()
                    SortOptionItem(
                        name,
                        selected,
                        onClick,
                        composer,
                        0,
                    )
                    composer.endReplaceGroup()
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
