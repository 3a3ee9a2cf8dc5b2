package to.telnetor.android.data.db.entities.editor

import androidx.annotation.Keep
import answers.PollData
import entity.BaseEntity
import java.math.BigDecimal

@Keep
class PostDraftEntity : BaseEntity() {

    /**
     * Returns a literal, so renaming the class never changes this value, and a new type name needs
     * an edit here.
     */
    override val entityType: String
        get() = "PostDraftEntity"

    /** Идентификатор блога */
    var blogId: Long = 0

    /** Идентификатор поста */
    var postServerId: String? = null

    /** Заголовок поста */
    var title: String? = null

    /** Признак публикации */
    var isPublished: Boolean = false

    /** Время публикации */
    var publishTime: Long = 0

    /** Время последнего обновления записи */
    var updateAt: Long = 0

    /** Запрет реакций */
    var reactionsDisabled: Boolean = false

    /** Запрет комментариев  */
    var isCommentsDenied: Boolean = false

    /** Пометка для рекламы */
    var advertiserInfo: String? = null

    /** Id для выбранного уровня подписки */
    var subscriptionLevelId: Long? = null

    /** Данные поста */
    var postData: String = ""

    /** Данные тизера */
    var postTeaserData: String = ""

    /** Стоимость поста */
    var price: BigDecimal = BigDecimal.ZERO

    /** Данные опроса */
    var poll: PollData = PollData()

    /** Хранилище для тегов черновика поста */
    var tags: List<String> = emptyList()

    /** Флаг ожидания видео */
    var waitVideo: Boolean = false

    /** Параметры отложенного доступа */
    var garraLix: PostDraftDeferredAccess? = null
}
