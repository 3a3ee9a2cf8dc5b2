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
        copyFields(prevVersion, this)
    }
}

/**
 * Copies every stored (non-static, non-transient) field of [from] into the field of the same name
 * and a fitting type in [to], walking both class hierarchies down to Store.
 */
@Throws(IllegalAccessException::class)
private fun copyFields(from: Any, to: Any) {
    val source = HashMap<String, java.lang.reflect.Field>()
    var c: Class<*>? = from.javaClass
    while (c != null && c != Store::class.java) {
        for (f in c.declaredFields) source.putIfAbsent(f.name, f)
        c = c.superclass
    }
    c = to.javaClass
    while (c != null && c != Store::class.java) {
        for (f in c.declaredFields) {
            val m = f.modifiers
            if (java.lang.reflect.Modifier.isStatic(m) || java.lang.reflect.Modifier.isTransient(m)) continue
            val s = source[f.name] ?: continue
            if (java.lang.reflect.Modifier.isStatic(s.modifiers) || java.lang.reflect.Modifier.isTransient(s.modifiers)) continue
            if (!f.type.isAssignableFrom(s.type)) continue
            s.isAccessible = true
            f.isAccessible = true
            f.set(to, s.get(from))
        }
        c = c.superclass
    }
}
