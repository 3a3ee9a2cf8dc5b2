/*
 * A BlacklistAction carrying one user, with equals, hashCode and toString defined by that user
 * alone, so two instances for equal users compare equal.
 */
package app.theme3

import app.video.UserCompositeEntity

class UnblockClick(
    public val user: UserCompositeEntity,
): BlacklistAction() {
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is UnblockClick) return false

        if(user != other.user) return false
        return true
    }
    override fun hashCode(): Int {
        return user.hashCode()
    }
    override fun toString(): String {
        return "UnblockClick(user=$user)"
    }
}
