/*
 * Ignores size, layout direction and density and returns a new F0.F_2 around the stored F0.i_2 on
 * every call.
 */
package S;

public final class F0_2 implements F0.O_2 {
    public final F0.i_2 a;

    public F0_2(F0.i_2 a) {
        this.a = a;
    }

    @Override
    public final F0.K_2 a(long size, v1.t_2 layoutDirection, v1.e_2 density) {
        return new F0.F_2(a);
    }
}
