/*
 * Immutable value holding a start position, a before count and a count. Equality and hashing are
 * based on all three ints, so two instances with the same numbers compare equal and can be used as
 * the same map key.
 */
package app.ui6;

public final class TextChange {
    public final int start;
    public final int before;
    public final int count;

    public TextChange(int start, int before, int count) {
        this.start = start;
        this.before = before;
        this.count = count;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextChange)) {
            return false;
        }
        // The instanceof check before this cast returns false for null and for other types, so the
        // cast cannot fail.
        TextChange change = (TextChange) other;
        if (start != change.start) {
            return false;
        }
        if (before != change.before) {
            return false;
        }
        return count == change.count;
    }

    @Override
    public final int hashCode() {
        // All three fields go into the hash, matching the fields equals compares, so equal
        // instances always produce equal hash codes.
        int result = Integer.hashCode(start) * 31;
        result = app.collectors.HashUtils.combine(before, result, 31);
        return Integer.hashCode(count) + result;
    }

    @Override
    public final String toString() {
        // The text is assembled from the labels "Changed(start=", ", before=" and ", count=", and
        // the closing ")" is appended after count.
        StringBuilder sb = app.core.StringUtils.builderWithTwoInts(start, before, "Changed(start=", ", before=", ", count=");
        return app.collectors.HashUtils.appendInt(count, ")", sb);
    }
}
