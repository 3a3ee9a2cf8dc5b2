/*
 * Holds a blog's cached fields as plain mutable properties with empty or zero defaults, so a new
 * instance is usable before anything fills it; it is both a ServerEntity built with 0 and a
 * SyncableEntity.
 */
package app.cache.entities

import app.storage2.Flags32
import entity.ServerEntity

class Blog : ServerEntity(0), SyncableEntity {
    override val entityType: String get() = "Blogs"

    // * Основная информация
    var localId: Long = 0L
    var title : String = ""
    var ownerId : Long = 0L
    var description : String = ""
    var status : PriceType = PriceType.none
    var url : String = ""
    var teaser : String = ""

    // Счетчики
    var postsCount : Int = 0
    var mediaCount : Int = 0
    var followersCount : Int = 0
    var subscribersCount : Int = 0
    var donatesCount : Int = 0
    var levelsCount : Int = 0

    // Теги
    var tags : List<String> = listOf()

    // Настройки и флаги
    var attributes : Flags32<BlogFeatureFlag> = Flags32(BlogFeatureFlag::class.java)
    var isVerified : Boolean = false
    /**
     * Alias of status with no storage of its own, so writing either property changes both.
     */
    var subscriptionKind: PriceType get() = status; set(v) { status = v }
    var signedQuery : String = ""

}
