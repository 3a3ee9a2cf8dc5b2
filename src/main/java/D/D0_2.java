/*
 * Three constants; getEntries returns a list built once from values() at class load.
 */
package D;

import org.jetbrains.annotations.NotNull;

public enum D0_2 {
    Default,
    UserInput,
    PreventUserInput;

    private static final ra.a_2 $ENTRIES = M5.n.z(values());

    @NotNull
    public static ra.a_2 getEntries() {
        return $ENTRIES;
    }
}
