package compose

import android.net.Uri
import answers.ChangeAnswer
import app.posteditor.state.AddAttachment

/**
 * Оборачивает выбранный Uri или введённую строку в событие для [callback].
 * [variant] 0 — вложение по Uri, иначе — ответ строкой.
 */
class UriOrStringMapper(
    @JvmField val callback: Function1<Any?, Any?>,
    @JvmField val index: Int,
    @JvmField val variant: Int
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // Any variant other than 0 is treated as text; a value of the wrong type throws
        // ClassCastException.
        when (variant) {
            0 -> {
                val uri = value as Uri
                callback(AddAttachment(index, uri))
            }
            else -> {
                val text = value as String
                callback(ChangeAnswer(index, text))
            }
        }
        // Always returns Unit, whatever callback returns.
        return Unit
    }
}
