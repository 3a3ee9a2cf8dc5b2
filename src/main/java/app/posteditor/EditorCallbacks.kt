/*
 * Turns untyped callback arguments into teaser changes on a TeaserViewModel. The outer invoke
 * toggles bold, italic or underline on the teaser text. MediaSelected makes the first picked file
 * the teaser cover, and FlagChanged stores the teaser on/off flag. Each casts its Any argument
 * itself, so a wrong type fails at run time. Each ends by telling the view model about the change.
 */
package app.posteditor

import android.net.Uri
import app.photo.toSpanStyle
import app.teaser.TeaserViewModel
import actions.BoldAction
import actions.ItalicAction
import actions.UnderlineAction
import post.editor.toolbar.SingleEditAction
import app.chat.toPostUnit
import post.editor.PostUnitBlock
import work.scheduleUploads
import to.telnetor.android.data.db.entities.ParentType
import to.telnetor.android.data.db.entities.PostUnitTextStyleType
import to.telnetor.android.data.db.entities.UploadFileEntity

internal class EditorCallbacks(
    private val state: TeaserViewModel
) : (Any) -> Unit {

    /**
     * Применяет к тексту тизера стиль из [SingleEditAction]:
     * жирный, курсив или подчёркивание.
     */
    override fun invoke(actionObj: Any) {
        // Arguments of any other type are ignored, and the view model is not notified.
        if (actionObj is SingleEditAction) {
            val target = state.getTeaserState()
            val actionType = actionObj.actionType
            when (actionType) {
                BoldAction -> {
                    target.block.state.toggleSpanStyle(toSpanStyle(PostUnitTextStyleType.BOLD))
                }
                ItalicAction -> {
                    target.block.state.toggleSpanStyle(toSpanStyle(PostUnitTextStyleType.ITALIC))
                }
                UnderlineAction -> {
                    target.block.state.toggleSpanStyle(toSpanStyle(PostUnitTextStyleType.UNDERLINE))
                }
                else -> {}
            }
            // Runs for every SingleEditAction, including action types that match no branch.
            state.onChanged()
        }
    }

    /**
     * Загружает первый выбранный файл в черновик и ставит его в тизер.
     */
    internal class MediaSelected(
        private val state: TeaserViewModel
    ) : (Any?) -> Unit {

        override fun invoke(uris: Any?) {
            // A null argument passes this cast and leads to no action; a non-list argument throws.
            val list = uris as List<*>?
            if (state.draftId > 0L && list != null) {
                // Only the first element is used; an empty list yields null and nothing happens.
                val uri = list.firstOrNull() as Uri?
                if (uri != null) {
                    // The cover is replaced and uploads are scheduled only in the success branch
                    // below.
                    state.uploadInteractor.createUploadFiles(listOf(uri), ParentType.POST_DRAFT, state.draftId, null)
                        .map { entities ->
                            entities.map { entity: UploadFileEntity -> PostUnitBlock(entity.toPostUnit()) }
                        }
                        .onSuccess { blocks ->
                            state.teaserStateHolder.value = state.getTeaserState().copy(cover = blocks.firstOrNull())
                            scheduleUploads()
                        }
                    // Called whether or not the success branch ran.
                    state.onChanged()
                }
            }
        }
    }

    /**
     * Сохраняет новое значение флага и обновляет состояние.
     */
    internal class FlagChanged(
        private val state: TeaserViewModel
    ) : (Any?) -> Unit {

        override fun invoke(value: Any?) {
            // Throws if the value is null or not a Boolean.
            val enabled = value as Boolean
            state.isTeaserEnabled.value = enabled
            // submitTeaserBlock runs after the new value is stored, so it sees that value.
            state.submitTeaserBlock()
        }
    }
}
