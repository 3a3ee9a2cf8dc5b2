package app.posts.sales;

import app.ui.common2.ConstantProvider;

import app.serialization.Serializable;

import org.jetbrains.annotations.NotNull;

@Serializable
public final class SortBy {
    @NotNull
    public static final SortBy INSTANCE = new SortBy();
    /**
     * The serializer is created lazily on the first serializer() call. PUBLICATION lets concurrent
     * callers compute it, but all of them read one stored value.
     */
    public static final Object Companion = la.LazyKt.lazy(la.LazyThreadSafetyMode.PUBLICATION, new ConstantProvider(28));

    public SortBy() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return !(obj instanceof SortBy) ? false : true;
    }

    @Override
    public final int hashCode() {
        // Every SortBy is equal, so one constant hash is consistent with equals.
        return 1987747667;
    }

    @NotNull
    public final app.serialization.KSerializer serializer() {
        return (app.serialization.KSerializer) ((la.Lazy) Companion).getValue();
    }

    @Override
    public final String toString() {
        return "SortBy";
    }
}
