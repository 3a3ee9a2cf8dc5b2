/*
 * Holds the store type used as the default, as one fixed constant.
 */
package app.startup;

public abstract class StoreDefaults {
    public static final StoreType defaultStore = StoreType.RUSTORE;
}
