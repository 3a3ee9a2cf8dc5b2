package to.telnetor.android.ui.components.poll

/**
 * Состояние иконки ответа
 */
@Suppress("EnumEntryName")
private enum class AnswerStateIconEnum { NONE, PROGRESS, CHECKED }
