/*
 * Holds a single shared instance named KFunction, created once when the class initializes.
 */
package Ma;

import La.q_2;

public final class i_2 extends l_2 {
    public static final i_2 c;

    static {
        c = new i_2("KFunction", q_2.i);
    }

    public i_2(String name, nb.c_2 packageName) {
        super(name, packageName);
    }
}
