/*
 * Wraps a list of users with value semantics: equals, hashCode and toString depend only on users,
 * so two states holding equal lists compare equal.
 */
package app.theme3

import app.video.UserCompositeEntity

class BlacklistScreenState(val users: List<UserCompositeEntity>) {
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is BlacklistScreenState) return false

        if(users != other.users) return false
        return true
    }
    override fun hashCode(): Int {
        return users.hashCode()
    }
    override fun toString(): String {
        return "BlacklistScreenState(users=$users)"
    }
}
