/*
 * Stateless serializable marker. All Period instances compare equal and share one constant hash,
 * INSTANCE serves as the shared value, and serializer() returns a serializer that a lazy holder
 * creates on first use.
 */
package app.posts.sales;

import app.ui.common2.ConstantProvider;

import app.serialization.Serializable;

import org.jetbrains.annotations.NotNull;

@Serializable
public final class Period {
    @NotNull
    public static final Period INSTANCE = new Period();
    /**
     * In PUBLICATION mode the provider may run more than once when several threads make the first
     * access at once, but a single result is kept.
     */
    public static final Object Companion = la.LazyKt.lazy(la.LazyThreadSafetyMode.PUBLICATION, new ConstantProvider(26));

    public Period() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return !(obj instanceof Period) ? false : true;
    }

    @Override
    public final int hashCode() {
        return 1892615807;
    }

    @NotNull
    public final app.serialization.KSerializer serializer() {
        // The cast throws ClassCastException if the lazy holds anything other than a KSerializer.
        return (app.serialization.KSerializer) ((la.Lazy) Companion).getValue();
    }

    @Override
    public final String toString() {
        return "Period";
    }
}
