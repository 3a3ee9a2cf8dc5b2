package app.callbacks3

import app.cache.entities.BlogEvent

/*
 * BlogEvents columns under their column names. BlogEventDao.readBlogEvent and the BlogEvents
 * binders keep each column in the BlogEvent field named on the right, so a row written through
 * these names reads back the same way (amount, userId, _id and gen keep their own names). The
 * targetServerId column sits in postServerId: BlogEvent's own targetServerId field holds payoutSystem,
 * so callers write that column to postServerId directly.
 */
var BlogEvent.createdAt: Long get() = localId; set(v) { localId = v }
var BlogEvent.eventType: String get() = type; set(v) { type = v }
var BlogEvent.period: Int? get() = userCount; set(v) { userCount = v }
var BlogEvent.levelServerId: String? get() = userName; set(v) { userName = v }
var BlogEvent.promoServerId: String? get() = avatarUrl; set(v) { avatarUrl = v }
var BlogEvent.postId: Long? get() = blogId; set(v) { blogId = v }
var BlogEvent.payoutSystem: String? get() = targetServerId; set(v) { targetServerId = v }
var BlogEvent.destination: String? get() = note; set(v) { note = v }
var BlogEvent.hash: Long get() = createdTime; set(v) { createdTime = v }
var BlogEvent.position: Int get() = status; set(v) { status = v }
