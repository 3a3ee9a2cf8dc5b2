package app.posteditor

import app.posteditor.state.Checked
import app.posteditor.state.ContinueDraft
import app.posteditor.state.Input
import app.posteditor.state.InputTitle
import app.posteditor.state.NewDraft
import app.posteditor.state.ReactionsStateChange
import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel

/**
 * Класс, создающий обработчики событий для ViewModel
 */
class ViewModelEventSender(private val viewModel: PostEditorScreenViewModel) {
    
    /**
     * Функция изменения состояния чекбокса реакций
     */
    fun reactionsStateChange(): (Boolean) -> Unit = { newState ->
        viewModel.onEvent(ReactionsStateChange(newState))
    }
    
    /**
     * Функция обработки ввода текста
     */
    fun input(): (String) -> Unit = { text ->
        viewModel.onEvent(Input(text))
    }
    
    /**
     * Функция обработки ввода заголовка
     */
    fun inputTitle(): (String) -> Unit = { title ->
        viewModel.onEvent(InputTitle(title))
    }
    
    /**
     * Функция обработки изменения чекбокса
     */
    fun checked(): (Boolean) -> Unit = { isChecked ->
        viewModel.onEvent(Checked(isChecked))
    }
    
    /**
     * Функция обработки нового черновика
     */
    fun newDraftList(): (Long) -> Unit = { draftId ->
        viewModel.onEvent(NewDraft(draftId))
    }

    /**
     * Функция продолжения черновика
     */
    fun continueDraft(): (Long) -> Unit = { draftId ->
        viewModel.onEvent(ContinueDraft(draftId))
    }
}
