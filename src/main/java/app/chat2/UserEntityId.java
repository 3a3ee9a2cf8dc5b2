/*
 * Chat screen id keyed by a long user id, with value equality. Two instances are equal exactly
 * when their ids match, and the hash follows the id.
 */
package app.chat2;


public final class UserEntityId extends chat.ChatScreenId {
    public final long id;

    public UserEntityId(long id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof UserEntityId && id == ((UserEntityId) o).id);
    }
    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        return "UserEntityId(id=" + id + ")";
    }
}
