/*
 * Table from each OutputStyle ordinal to a case number, where PRETTY is 1, DEBUG is 2 and NONE is
 * 3.
 */
package app.render;

public abstract class RenderModeMapping {
    public static final int[] $SwitchMap$app$render$OutputStyle;

    static {
        // Sized to the style count, with unresolvable constants left at 0.
        int[] mapping = new int[OutputStyle.values().length];
        try {
            mapping[OutputStyle.PRETTY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OutputStyle.DEBUG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OutputStyle.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$render$OutputStyle = mapping;
    }
}
