package app.theme2;

/**
 * Holds one fixed array of five attribute ids, which callers read by position.
 */
public abstract class ThemeAttrs {
    // Styleable attribute resource ids
    public static final int[] themeAttrs = new int[]{
            2130969623,
            2130969624,
            2130969625,
            2130969626,
            2130969627
    };
}
