package to.telnetor.android.domain.models

import androidx.annotation.Keep

/**
 * UNKNOWN differs from NO_ACCESS: it means no server data yet, not a refusal. Reordering shifts
 * ordinals.
 */
@Keep
enum class MediaAccessStatus {
    /**
     * Доступ есть и всё нормально.
     */
    OK,
    /**
     * Контент платный, требуется подписки или он платный отдельно.
     */
    PAID_CONTENT,
    /**
     * Доступ от сервера жестко запрещен.
     */
    NO_ACCESS,
    /**
     * Контента (файла, src) нет.
     */
    NO_CONTENT,
    /**
     * Доступ не известен, т.к. поле не инициализировано данными сервера.
     */
    UNKNOWN,
}
