package app.storage2

abstract class Store {

    /**
     * Called when this store has been loaded.
     *
     * @param store   related parent store
     */
    abstract fun onLoad(store: Store?)

    /**
     * Returns an editor for this store.
     */
    abstract fun edit(): SettingsEditor

    /**
     * Migrates data from a previous store instance.
     *
     * @param prevVersion previous instance
     */
    @Throws(IllegalAccessException::class)
    open fun migrateFrom(prevVersion: Store) {
        // Declared to throw IllegalAccessException so Java callers must handle it; subclasses may
        // override.
        com.bumptech.glide.d_2.r(prevVersion, this)
    }
}
