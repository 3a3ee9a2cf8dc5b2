package model

/**
 * What a position update does with the locally stored position of a video or audio: SAVE_LAST
 * stores the last of the sent positions, DELETE drops the stored one (the item was watched or
 * listened to the end, or barely started).
 */
enum class LocalPositionAction {
    SAVE_LAST,
    DELETE,
}
