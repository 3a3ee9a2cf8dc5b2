/*
 * Singleton marker whose equals is true for any SortByObject, whose hashCode is fixed and whose
 * toString is "SortBy". serializer() returns the kc.a_2 held by serializerLazy, which is built
 * from la.p_2.PUBLICATION and ConstantProvider(20).
 */
package app.donates;

import app.ui.common2.ConstantProvider;

import org.jetbrains.annotations.NotNull;

@kc.h_2
public final class SortByObject {
    @NotNull
    public static final SortByObject INSTANCE = new SortByObject();
    public static final Object serializerLazy = la.o.a(la.p_2.PUBLICATION, new ConstantProvider(20));

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SortByObject) && true;
    }

    @Override
    public final int hashCode() {
        return 1714237079;
    }

    @NotNull
    public final kc.a_2 serializer() {
        return (kc.a_2) ((la.m_2) serializerLazy).getValue();
    }

    @Override
    public final String toString() {
        return "SortBy";
    }
}
