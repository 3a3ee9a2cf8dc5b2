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
        val blockIndex = owner.cursor.h()
        owner.coroutineScope.launch {
            EditActionHandler(owner = owner, index = blockIndex, action = action)
                .handle()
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
            val blockIndex = owner.cursor.h()
            
            // Получаем блок, если он текстовый
            val block = units.getOrNull(blockIndex) as? EditPostTextBlock ?: return
            
            // Непустой URL: обновляем или добавляем ссылку
            if (info.url.isNotEmpty()) {
                val state = block.state
                // This is read before state.C runs. The branch below uses this earlier value,
                // while z() is checked again after C.
                val undefined = state.z()
                val position = info.start
                
                state.C(info.text, position)
                
                if (undefined) {
                    // Меняем URL у существующей ссылки
                    if (state.z()) {
                        val linkStyle = z9.h_2(info.url)
                        val style = state.r()
                        if (style != null) {
                            style.h = linkStyle
                            state.N(state.t())
                        }
                    }
                } else {
                    // Оформляем выделенный текст как ссылку
                    val spanStyle = state.t().b
                    if (!i1.Q_2.d(spanStyle)) {
                        val linkStyle = z9.h_2(info.url)
                        state.D(linkStyle)
                        
                        val styleClass = z9.f_2::class
                        state.F(styleClass)
                        
                        val classRef = state.w()
                        if (classRef == z9.h_2::class) {
                            val classRef2 = z9.f_2::class
                            state.F(classRef2)
                        }
                        
                        // linkStyle is applied a second time, after both F calls.
                        state.D(linkStyle)
                        
                        val finalStyle = state.t().b
                        // state.f gets the style read after both D calls, not the one read before
                        // them.
                        if (!i1.Q_2.d(finalStyle)) {
                            state.f(finalStyle)
                        }
                    }
                }
            } else {
                // Удаляем ссылку, если URL пустой
                val state = block.state
                if (state.z()) {
                    val style = state.r()
                    style?.let {
                        it.h = z9.f_2
                        state.N(state.t())
                    }
                }
            }
            
            // Runs for both URL branches, but not when the block is missing or is not an
            // EditPostTextBlock.
            owner.emitActions()
        }
    }
}
