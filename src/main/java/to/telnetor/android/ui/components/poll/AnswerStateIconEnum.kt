package to.telnetor.android.ui.components.poll

/**
 * Состояние иконки ответа
 */
@Suppress("EnumEntryName")
internal enum class AnswerStateIconEnum { NONE, PROGRESS, CHECKED }
