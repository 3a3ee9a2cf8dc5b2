/*
 * Base for link records that tie a parent record ID to a child record ID at a given position, with
 * equality, hashing and text form built from those fields plus the entity type.
 */
package app.entity.links

import entity.BaseEntity

public abstract class ParentChildLink : BaseEntity() {

    @JvmField

    public var id: Long = 0

    /**
     * Routes the inherited _id property to the public id field, so both names read and write one
     * value.
     */
    final override var _id: Long
        get() = id
        set(value) { id = value }


    /**
     * Позиция связи
     * */
    @JvmField
    public var position: Int = 0

    /**
     * ID записи родительской сущности
     * */
    @JvmField
    public var parent: Long = 0

    /**
     * ID записи дочерней сущности
     * */
    @JvmField
    public var child: Long = 0



    public final override fun toString(): String {
        return "${entityType}: parent=$parent, child=$child, position=$position"
    }

    /**
     * equals needs super.equals to agree, then compares entityType, parent, child and position;
     * hashCode folds the same fields over super.hashCode, so equal links hash equally.
     */
    public final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParentChildLink) return false
        if (!super.equals(other)) return false

        if (entityType != other.entityType) return false
        if (parent != other.parent) return false
        if (child != other.child) return false
        if (position != other.position) return false

        return true
    }

    public final override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + entityType.hashCode()
        result = 31 * result + parent.hashCode()
        result = 31 * result + child.hashCode()
        result = 31 * result + position
        return result
    }
}
