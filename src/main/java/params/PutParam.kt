package params

/**
 * Puts the name of [value] into the analytics [params] under [key]. [name] names the value in
 * the exception thrown when it is null.
 */
fun putParam(name: String, value: Enum<*>?, params: MutableMap<String, Any>, key: String) {
    params[key] = requireNotNull(value) { "$name must not be null" }.name
}
