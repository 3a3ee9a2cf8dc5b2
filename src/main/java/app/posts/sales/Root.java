package app.posts.sales;

import app.ui.common2.ConstantProvider;

import app.serialization.Serializable;

import org.jetbrains.annotations.NotNull;

@Serializable
public final class Root {
    @NotNull
    public static final Root INSTANCE = new Root();
    /**
     * Built on first use. Under PUBLICATION, racing threads may each run the provider, but only
     * one result is kept.
     */
    public static final Object lazySerializer = la.LazyKt.lazy(la.LazyThreadSafetyMode.PUBLICATION, new ConstantProvider(27));

    public Root() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return !(obj instanceof Root) ? false : true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash keeps the equals/hashCode contract, since every Root equals every other
        // Root.
        return 1990863136;
    }

    @NotNull
    public final app.serialization.KSerializer serializer() {
        return (app.serialization.KSerializer) ((la.Lazy) lazySerializer).getValue();
    }

    @Override
    public final String toString() {
        return "Root";
    }
}
