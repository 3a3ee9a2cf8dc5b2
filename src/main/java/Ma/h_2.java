/*
 * Holds a single shared instance named Function, created once when the class initializes.
 */
package Ma;

import La.q_2;

public final class h_2 extends l_2 {
    public static final h_2 c;

    static {
        c = new h_2("Function", q_2.k);
    }

    public h_2(String name, nb.c_2 packageName) {
        super(name, packageName);
    }
}
