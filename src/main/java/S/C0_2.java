/*
 * Plain mutable holder of six public fields, with no methods.
 */
package S;

public final class C0_2 {
    public v1.t_2 a;
    public v1.e_2 b;
    public m1.h_2 c;
    public i1.S_2 d;
    public Object e;
    public long f;
}
