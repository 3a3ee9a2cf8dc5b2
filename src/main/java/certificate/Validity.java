/*
 * Holds a validity window as two long bounds and compares by value on both.
 */
package certificate;

public final class Validity {
    public final long notBefore;
    public final long notAfter;

    public Validity(long notBefore, long notAfter) {
        this.notBefore = notBefore;
        this.notAfter = notAfter;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Validity)) {
            return false;
        }
        Validity validity = (Validity) other;
        if (notBefore != validity.notBefore) {
            return false;
        }
        return notAfter == validity.notAfter;
    }

    @Override
    public final int hashCode() {
        // Each bound is cast to int before mixing, keeping only its low 32 bits. For example,
        // notBefore 1 and notAfter 2 gives 33.
        return (int) notBefore * 31 + (int) notAfter;
    }

    @Override
    public final String toString() {
        return "Validity(notBefore=" + notBefore + ", notAfter=" + notAfter + ")";
    }
}
