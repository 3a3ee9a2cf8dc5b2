package to.telnetor.android.domain.interactors;

import app.startup.StoreType;

public abstract class StoreSwitchMap {
    // Maps StoreType ordinals to switch case labels.
    public static final int[] STORE_TYPE_ORDINALS;

    static {
        // RUSTORE, GOOGLE and TELNETOR_WEB get labels 1 to 3. Any other store type keeps 0.
        int[] is = new int[StoreType.values().length];
        // A constant missing at run time leaves its slot 0 instead of failing class setup.
        try {
            is[StoreType.RUSTORE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[StoreType.GOOGLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[StoreType.TELNETOR_WEB.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        STORE_TYPE_ORDINALS = is;
    }
}
