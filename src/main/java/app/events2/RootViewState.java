package app.events2;

public final class RootViewState {
    public final boolean isProgress;

    public RootViewState(boolean isProgress) {
        this.isProgress = isProgress;
    }

    /** True while the root shows its full-screen progress (RootScreen reads it as isLoading). */
    public final boolean isLoading() {
        return isProgress;
    }

    /**
     * Equality rests only on isProgress, and hashCode hashes that same field, so the two stay
     * consistent.
     */
    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (this != o) {
            return (o instanceof RootViewState) && isProgress == ((RootViewState) o).isProgress;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Boolean.hashCode(isProgress);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "RootViewState(isProgress=" + isProgress + ")";
    }
}
