package app.messages

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import kotlin.math.min
import kotlin.text.Regex
import to.telnetor.android.data.db.entities.PostUnit

object MessageSplitter {
    /**
     * Извлекает значение группы захвата из строки `text` с использованием
     * регулярного выражения `regex`. Если в шаблоне есть одна группа,
     * возвращается её значение. Если в шаблоне две группы, возвращается
     * вторая. В случае отсутствия совпадений возвращается `null`.
     *
     * @param regex регулярное выражение
     * @param text строка для поиска
     * @return значение группы или `null`
     */
    fun matchGroupValue(regex: Regex, text: String): String? {
        val match = regex.find(text) ?: return null
        return when {
            // groups[0] is the whole match. A pattern without capture groups returns the full
            // match, and a pattern with one group returns that group.
            match.groups.size == 1 -> match.groups[0]?.value
            match.groups.size == 2 -> match.groups[1]?.value
            else -> null
        }
    }

    /**
     * Вставляет элемент `smile` в список `msgs` на позицию `startIdx`.
     * Если элемент попадает внутрь сегмента `TextPart`, он разбивается
     * на три части, и соответствующие элементы добавляются в результирующий
     * список. В остальных случаях элемент добавляется целиком.
     *
     * @param msgs исходный список сообщений
     * @param smile вставляемый элемент
     * @param startIdx позиция вставки
     * @return новый список с вставленным элементом
     */
    fun insertSmile(
        msgs: List<MessagePart>,
        smile: SmilePart,
        startIdx: Int
    ): List<MessagePart> {
        val newMsgs = mutableListOf<MessagePart>()
        var index = 0
        var found = false
        msgs.forEach { msg ->
            if (index + msg.length() >= startIdx && !found) {
                when (msg) {
                    is TextPart -> {
                        val text = msg.content
                        // This is the offset inside this part. For example, index 4, startIdx 6
                        // and "abcdef" give "ab", the smile, then "cdef".
                        val indexInBox = startIdx - index
                        val splitLeft = text.substring(0, indexInBox)
                        newMsgs.addPart(TextPart(splitLeft))
                        // At the very end of the text the smile goes last and no right piece is
                        // added.
                        if (indexInBox + 1 > text.length) {
                            newMsgs.addPart(smile)
                        } else {
                            val splitRight = text.substring(indexInBox)
                            newMsgs.addPart(smile)
                            newMsgs.addPart(TextPart(splitRight))
                        }
                    }

                    is SmilePart -> {
                        newMsgs.addPart(msg)
                        newMsgs.addPart(smile)
                    }
                    is LinkPart -> {
                        newMsgs.addPart(msg)
                        newMsgs.addPart(smile)
                    }
                }
                found = true
            } else newMsgs.addPart(msg)
            index += msg.length()
        }
        // An empty list never enters the loop, so the smile alone is added here.
        if (msgs.isEmpty()) newMsgs.addPart(smile)
        return newMsgs
    }

    /**
     * Заменяет диапазон символов в списке `msgs` строкой `text`.
     * Разница между длиной `text` и `prevText` учитывается при обработке.
     * Если диапазон попадает внутри `TextPart`, заменяется соответствующий
     * сегмент, иначе элемент сохраняется.
     *
     * @param msgs исходный список сообщений
     * @param text новый текст
     * @param prevText старый текст
     * @param startIdx позиция начала замены
     * @param count количество заменяемых символов
     * @return обновлённый список сообщений
     */
    fun replaceRange(
        msgs: List<MessagePart>,
        text: String,
        prevText: String,
        startIdx: Int,
        count: Int
    ): List<MessagePart> {
        // For example, a new text of length 10 with a previous text of length 8 gives 2.
        val difLen = text.length - prevText.length
        val endIdx = startIdx + count
        // startIdx + count must not exceed text.length, or substring throws.
        val textBox = text.substring(startIdx, endIdx)
        val newMsgs = mutableListOf<MessagePart>()
        var index = 0
        var textFound = false
        msgs.forEach { msg ->
            if (index + msg.length() > startIdx || (index + msg.length() >= startIdx && msg is TextPart)) {
                if (!textFound) {
                    // The end is clamped below so substring stays within the new text.
                    var endIndex = index + msg.length() + min(difLen, count)
                    when (msg) {
                        is TextPart -> {
                            val oldText = msg.content
                            if (endIndex > text.length) endIndex = text.length
                            val replacement = text.substring(startIdx, endIndex)
                            // The old content from the edit point onward is replaced by new-text
                            // characters up to endIndex.
                            newMsgs.addPart(
                                TextPart(StringBuilder(oldText).replace(startIdx - index, oldText.length, replacement).toString())
                            )
                        }

                        is LinkPart -> newMsgs.addPart(msg)
                        is SmilePart -> {
                            newMsgs.addPart(TextPart(textBox))
                            newMsgs.add(msg)
                        }
                    }
                    textFound = true
                } else newMsgs.addPart(msg)
            } else {
                // index only advances before the edited part, because later parts are copied as
                // they are.
                index += msg.length()
                newMsgs.addPart(msg)
            }
        }
        // If no part reached the edit point, for example when the list is empty, the new
        // characters become a trailing TextPart.
        if (!textFound) newMsgs.add(TextPart(text.substring(startIdx, endIdx)))
        return newMsgs
    }

    /**
     * Заменяет сегмент текста в списке `msgs`, начиная с позиции `startIdx`.
     * Параметр `wasRemoval` указывает, был ли это удалённый сегмент.
     * В зависимости от значения этого параметра используется длина старого
     * текста `oldText` или новая длина.
     *
     * @param msgs исходный список сообщений
     * @param text новый текст
     * @param startIdx начальная позиция
     * @param oldText длина удаляемого текста
     * @param newLen новая длина вставляемого текста
     * @param wasRemoval был ли сегмент удалён
     * @return обновлённый список сообщений
     */
    fun replaceSlice(
        msgs: List<MessagePart>,
        text: String,
        startIdx: Int,
        oldText: Int,
        newLen: Int,
        wasRemoval: Boolean
    ): List<MessagePart> {
        // On removal the range past startIdx uses the old length, otherwise the inserted length.
        val endIndex = if (wasRemoval) oldText else newLen
        val builder = StringBuilder(text.substring(startIdx, startIdx + newLen))

        var headIndex = 0
        var headMsg: MessagePart? = null
        var tailIndex = 0
        var tailMsg: MessagePart? = null

        var headIdxSum = 0
        var tailIdxSum = 0

        msgs.forEachIndexed { idx, msg ->
            if (headMsg == null) {
                // head is the first part extending strictly past startIdx, and headIdxSum is where
                // it starts.
                if (headIdxSum + msg.length() > startIdx) {
                    headIndex = idx
                    headMsg = msg
                } else headIdxSum += msg.length()
            }
            if (tailMsg == null) {
                // tail is the first part reaching the range end, inclusive, and tailIdxSum is
                // where it starts.
                if (tailIdxSum + msg.length() >= startIdx + endIndex) {
                    tailIndex = idx
                    tailMsg = msg
                } else tailIdxSum += msg.length()
            }
        }

        if (headMsg is TextPart) {
            val oldHeadMsgText = (headMsg as TextPart).content
            // This keeps the head part's characters before startIdx.
            val headMsgText = oldHeadMsgText.substring(0, startIdx - headIdxSum)
            builder.insert(0, headMsgText)
        }
        if (tailMsg is TextPart) {
            val oldTailMsgText = (tailMsg as TextPart).content
            // This keeps the tail's characters after the range. For example, tailIdxSum 5,
            // startIdx 3, endIndex 4 and "abcdef" keep "cdef".
            val tailMsgText = oldTailMsgText.substring(startIdx + endIndex - tailIdxSum, oldTailMsgText.length)
            builder.append(tailMsgText)
        }

        // Parts from head through tail collapse into one TextPart, so any smile inside is dropped.
        val msgsBefore = msgs.subList(0, headIndex)
        val newMsgs = msgsBefore + TextPart(builder.toString()) + msgs.subList(tailIndex + 1, msgs.size)
        return newMsgs
    }

    /**
     * msgs is ignored, and the whole text becomes one part.
     */
    fun toSingleText(text: String, msgs: List<MessagePart>): List<MessagePart> = listOf(TextPart(text))

    fun flattenPostUnits(units: List<PostUnit>?): List<MessagePart> {
        if (units == null) return emptyList()
        val parts = mutableListOf<MessagePart>()
        // Units or contents without items contribute nothing, and order is preserved.
        units.forEach { unit -> unit.content?.items?.forEach { part -> parts.addPart(part.toMessagePart()) } }
        return parts
    }
}
