package app.queue.ui;

// Maps enum ordinals to the case indexes used by switch statements
public abstract class ClassKindSwitchMap {
    public static final int[] $SwitchMap$hb$b;

    static {
        int[] ordinals = new int[hb.b.values().length];
        // Each slot is guarded, so a constant missing at run time keeps 0 and reaches the default
        // case.
        try {
            ordinals[hb.b.MULTIFILE_CLASS_PART.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[hb.b.FILE_FACADE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$hb$b = ordinals;
    }
}
