/*
 * Zero-argument supplier that reads a fresh value from owner on every call, with kind choosing the
 * source. Kinds 0, 2 and 3 return owner.h(), and kind 1 returns owner.i.a(). Kinds 5 to 7 return
 * owner.e.b.h(), kind 4 pairs e.b.h() with e.c.h(), and any other kind returns an int cut from a
 * long.
 */
package app.screens;

import L.A_2;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class ProfileValueSupplier implements Function0 {
    public final int kind;
    public final A_2 owner;

    public ProfileValueSupplier(A_2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                return this.owner.h();
            }

            case 1: {
                return this.owner.i.a();
            }

            case 2: {
                return this.owner.h();
            }

            case 3: {
                return this.owner.h();
            }

            case 4: {
                Integer first = this.owner.e.b.h();
                Integer second = this.owner.e.c.h();
                // The pair keeps the order b then c, and either part may be null.
                return new Pair(first, second);
            }

            case 5: {
                return this.owner.e.b.h();
            }

            case 6: {
                return this.owner.e.b.h();
            }

            case 7: {
                return this.owner.e.b.h();
            }

            default: {
                // Lower 32 bits of the packed size value
                return (int) (this.owner.h().g() & 0xffffffffL);
            }
        }
    }
}
