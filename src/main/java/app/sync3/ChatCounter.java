/*
 * Value holder for an unread count and a load count, compared field by field. The maxLoad of 30
 * shown by toString is a constant, not a field.
 */
package app.sync3;

import app.collectors.HashUtils;
import app.core.StringUtils;

public final class ChatCounter {
    public int unread;
    public int load;

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ChatCounter) {
                ChatCounter other = (ChatCounter)o;
                other.getClass();
                if (this.load == other.load && this.unread == other.unread) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        int maxLoadHash = Integer.hashCode(30);
        // Only unread, load and fixed numbers feed the hash, so two counters that equals accepts
        // always hash alike.
        return Integer.hashCode(this.unread) + HashUtils.c(this.load, maxLoadHash * 31, 31);
    }

    public String toString() {
        int load = this.load;
        int unread = this.unread;
        return StringUtils.c(load, unread, "ChatCounter(maxLoad=30, load=", ", unread=", ")");
    }
}
