package extensions

/** Puts [key] paired with [enabled], whether that option is on. */
fun <K> MutableMap<K, Boolean>.addIf(key: K, enabled: Boolean) {
    put(key, enabled)
}
