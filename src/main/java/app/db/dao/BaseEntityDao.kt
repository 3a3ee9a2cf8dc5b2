/*
 * Finds, upserts and deletes rows of one table. A row is found by its local _id when that is
 * positive, and by serverId otherwise. Removing a child link also closes the gap it leaves in its
 * siblings' positions.
 */
package app.db.dao

import entity.EntityId
import model.EntityInstance
import entity.BaseEntity
import app.entity.links.ParentChildLink
import entity.Entity
import app.db.DatabaseTable
import androidx.sqlite.db.SimpleSQLiteQuery

abstract class BaseEntityDao<T: Entity>(owner: String): DatabaseTable(owner) {
  // A new, unsaved row of this table.
  abstract fun createEntity(): Entity

  open fun findByRef(id: EntityId): T? {
    // An _id of 5 queries by id and ignores serverId. An _id of 0 falls through to the serverId
    // lookup, which returns null when serverId is null.
    return if (id._id > 0) queryById(id._id) as T?
    else findByServerId(id.serverId)
  }

  open fun findByServerId(serverId: String?): T? = if (serverId != null) queryRow(SimpleSQLiteQuery(
    "${cache as String} where serverId=?", arrayOf(serverId))
  ) as T? else null

  // Deletes the links to the child and closes the gaps in the positions of its siblings.
  open fun removeChild(child: BaseEntity) {
    var pcl = cache as String
    pcl += "\nwhere child=${child._id}\n"

    (queryRows(SimpleSQLiteQuery(pcl)) as ArrayList<ParentChildLink>).forEach {
      deleteRow(it)
      // Every later sibling under the same parent shifts down by one. Removing position 1 from
      // 0,1,2,3 leaves 0,1,2.
      val sql = "update ${owner as String} set position = position - 1 where position > ${it.position} " +
              "and parent=${it.parent}"
      executeUpdate(SimpleSQLiteQuery(sql))
    }
  }
  open fun deleteByParent(parent: Entity) {
    val sql = "delete from ${owner as String} where parent = ${parent._id}"
    executeUpdate(SimpleSQLiteQuery(sql))
  }
  open fun upsertByServerId(serverId: String, init: T.()->Unit): T {
    var entity = findByServerId(serverId)
    if (entity == null) {
      entity = createEntity() as T
    }
    (entity as EntityInstance).serverId = serverId
    // serverId is already set when init runs, so init can read or overwrite it before saveRow
    // stores the row.
    entity.init()
    saveRow(entity)
    return entity
  }
  open fun deleteByServerId(id: String) {
    val sql = "delete from ${owner as String} where serverId=?"
    executeUpdate(SimpleSQLiteQuery(sql, arrayOf(id)))
  }
}
