/*
 * Immutable list of attachments whose entries are untyped and may be null.
 */
package app.attachment

public data class AttachmentsState(val attachments: List<Any?>)
