/*
 * Holds a single shared SuspendFunction instance, created once when the class initializes.
 */
package Ma;

import La.q_2;

public final class k_2 extends l_2 {
    public static final k_2 c;

    static {
        c = new k_2("SuspendFunction", q_2.f);
    }

    public k_2(String name, nb.c_2 packageName) {
        super(name, packageName);
    }
}
