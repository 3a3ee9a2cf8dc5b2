package to.telnetor.android.data.db.dao

import joins.Joinable
import joins.Joined
import records.BlogRecord
import responses.BlogJson
import sql.SqlQuery
import app.cache.entities.SyncableEntity as BlogId

/**
 * Базовый класс для Dao-объектов, работающих с [BlogRecord]
 */
abstract class AbsServerBasedDao<Entity : BlogRecord>(tableName: String) : AbsDao<Entity>(tableName) {

    /**
     * Удаляет объект с указанным id
     */
    fun deleteByServerId(id: String): Int {
        return rawUpdate(SqlQuery("delete from $tableName where serverId=?", arrayOf(id)))
    }

    /**
     * Выбирает объекты из таблицы по их идентификаторам
     */
    fun <TResponse : BlogJson> selectByServerId(items: Iterable<TResponse>): List<Entity> {
        // Параметры для условия IN
        val source = items as? Joinable<TResponse> ?: Joinable.Wrapper(items)
        val placeholders = Joined(source) { "?" }
        // Ids are bound as strings, in the order items are iterated.
        val args = items.map { it.getId().toString() }.toTypedArray()

        // Placeholders and args both come from items, one "?" per item, so their counts and order
        // must match.
        val sql = "$selectQuery\nwhere serverId in ($placeholders)"
        return rawQueryList(SqlQuery(sql, args))
    }

    /**
     * Открывает запись в БД, имеющую указанный серверный идентификатор
     */
    fun findByServerId(serverId: String?): Entity? {
        // A null serverId returns null without running a query.
        return serverId?.let { rawQueryFirst(SqlQuery("$selectQuery where serverId=?", arrayOf(it))) }
    }

    /**
     * Найти или создать запись
     */
    open fun insertOrUpdate(serverId: String, init: Entity.() -> Unit): Entity {
        val record = findByServerId(serverId) ?: newEntity()
        // Set even on a found record, so a new entity has it before init runs.
        record.serverId = serverId
        init(record)
        // Saved after init, so whatever init changes is stored too.
        save(record)
        return record
    }

    /**
     * Возвращает запись в БД из модели [BlogId]
     */
    fun findRecord(id: BlogId): BlogRecord? {
        return findByServerId(id.serverId)
    }
}
