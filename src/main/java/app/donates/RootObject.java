/*
 * Singleton marker whose equals is true for any RootObject, whose hashCode is a fixed constant and
 * whose toString is "Root". serializer() returns the kc.a_2 held by serializerLazy, which is built
 * from la.p_2.PUBLICATION and ConstantProvider(19).
 */
package app.donates;

import app.ui.common2.ConstantProvider;

import org.jetbrains.annotations.NotNull;

@kc.h_2
public final class RootObject {
    @NotNull
    public static final RootObject INSTANCE = new RootObject();
    public static final Object serializerLazy = la.o.a(la.p_2.PUBLICATION, new ConstantProvider(19));

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof RootObject) && true;
    }

    @Override
    public final int hashCode() {
        return -981485212;
    }

    @NotNull
    public final kc.a_2 serializer() {
        return (kc.a_2) ((la.m_2) serializerLazy).getValue();
    }

    @Override
    public final String toString() {
        return "Root";
    }
}
