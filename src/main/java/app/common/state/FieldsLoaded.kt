package app.common.state

/**
 * The request for [input] is in flight (between IdleState and SuccessResult / ErrorResult).
 */
data class FieldsLoaded(val input: Any?) : StateHolder() {
    override fun getValue(): Any? = input
}
