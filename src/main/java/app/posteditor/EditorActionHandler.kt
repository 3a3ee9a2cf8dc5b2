package app.posteditor

import post.editor.toolbar.MenuEntry
import kotlinx.coroutines.launch
import post.draft.media.EditActionHandler
import post.draft.media.PostUnitsEditor
import post.editor.EditPostTextBlock
import post.editor.LinkInfo

internal class EditorActionHandler(
    private val owner: PostUnitsEditor
) : (Any) -> Unit {

    /**
     * Запускает обработку действия меню для текущего блока
     */
    override fun invoke(actionObj: Any) {
        // Throws ClassCastException for any argument that is not a MenuEntry.
        val action = actionObj as MenuEntry
        // The index is read before launch, so the handler gets the block that was current at the
        // call, not when the coroutine starts.
        val blockIndex = owner.cursor.intValue
        owner.coroutineScope.launch {
            EditActionHandler(editor = owner, unitIndex = blockIndex, action = action)
                .invoke()
        }
    }

    /**
     * Добавляет, обновляет или удаляет ссылку в текущем текстовом блоке
     */
    internal class Token(
        private val owner: PostUnitsEditor
    ) : (Any) -> Unit {

        override fun invoke(info: Any) {
            // Throws for anything but LinkInfo; after this line info is smart-cast.
            info as LinkInfo
            val units = owner.units
            val blockIndex = owner.cursor.intValue
            
            // Получаем блок, если он текстовый
            val block = units.getOrNull(blockIndex) as? EditPostTextBlock ?: return
            val state = block.state
            
            // Непустой URL: обновляем или добавляем ссылку
            if (info.url.isNotEmpty()) {
                if (state.isLink) {
                    // Меняем URL у существующей ссылки
                    state.updateLink(info.url)
                } else if (state.selection.collapsed) {
                    // Nothing is selected: the link's text is inserted at the cursor.
                    state.addLink(info.text, info.url)
                } else {
                    // Оформляем выделенный текст как ссылку
                    state.addLinkToSelection(info.url)
                }
            } else {
                // Удаляем ссылку, если URL пустой
                if (state.isLink) state.removeLink()
            }
            
            // Runs for both URL branches, but not when the block is missing or is not an
            // EditPostTextBlock.
            owner.emitActions()
        }
    }
}
