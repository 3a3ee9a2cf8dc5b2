package player2;

public abstract class ResourceIds {
    // Attribute resource ids of two styleables.
    public static final int[] attrsPrimary = {2130968885, 2130969202};
    /**
     * The ids are in ascending order, as Android styleable arrays require.
     */
    public static final int[] attrsSecondary = {2130968652, 2130969090, 2130969231, 2130970077};
}
