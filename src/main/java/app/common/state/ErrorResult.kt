/*
 * Pairs a failed input with its cause, and getValue yields the input.
 */
package app.common.state

data class ErrorResult(val input: Any?, val cause: Throwable) : StateHolder() {
    override fun getValue(): Any? = input

    override fun toString(): String = "Error(input=$input, cause=$cause)"
}
