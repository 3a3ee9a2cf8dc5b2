package app.reactions;

public final class ExternalSize implements ReactionConfig {
    public final float size;

    public ExternalSize(float size) {
        this.size = size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        boolean result = false;
        // Equal only to another ExternalSize whose size matches. hashCode uses the same single
        // field.
        if (obj instanceof ExternalSize) {
            if (v1.i_2.a(size, ((ExternalSize) obj).size)) {
                return true;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(size);
    }

    @Override
    public final String toString() {
        return aa.a_2.k("External(size=", v1.i_2.b(this.size), ")");
    }
}
