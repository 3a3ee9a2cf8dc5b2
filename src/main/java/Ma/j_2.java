/*
 * Holds a single shared KSuspendFunction instance, built with the same package argument as the
 * KFunction instance.
 */
package Ma;

import La.q_2;

public final class j_2 extends l_2 {
    public static final j_2 c;

    static {
        c = new j_2("KSuspendFunction", q_2.i);
    }

    public j_2(String name, nb.c_2 packageName) {
        super(name, packageName);
    }
}
