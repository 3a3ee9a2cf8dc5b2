/*
 * Value holder for a load count and a loadNew count, compared field by field. toString reports a
 * fixed maxLoadNew of 100 that no field stores.
 */
package app.sync3;

import app.collectors.HashUtils;
import app.core.StringUtils;

public final class MessageCounter {
    public int loadNew;
    public int load;

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof MessageCounter) {
                MessageCounter other = (MessageCounter) o;
                other.getClass();
                if (this.load == other.load && this.loadNew == other.loadNew) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        int maxLoadNewHash = Integer.hashCode(100);
        // Only loadNew, load and fixed numbers feed the hash, so two counters that equals accepts
        // always produce the same value.
        return Integer.hashCode(this.loadNew) + HashUtils.c(this.load, maxLoadNewHash * 31, 31);
    }

    public String toString() {
        int load = this.load;
        int loadNew = this.loadNew;
        return StringUtils.c(load, loadNew, "MessageCounter(maxLoadNew=100, load=", ", loadNew=", ")");
    }
}
