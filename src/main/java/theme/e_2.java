/*
 * Holds one static m0.C_2 built from d_2.a, which c_2 reads as its fallback color.
 */
package theme;

import m0.C_2;

public abstract class e_2 {

    public static final C_2 a = new C_2(d_2.a);

}
