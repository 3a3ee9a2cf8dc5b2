/*
 * Holds an m0.a1 built from b(1). At class load it also builds an m0.C_2 from b(2) and keeps no
 * reference to it.
 */
package theme;

public abstract class g_2 {

    public static final m0.a1 a = new m0.a1(new b(1));

    static {
        new m0.C_2(new b(2));
    }
}
