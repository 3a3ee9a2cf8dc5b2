/*
 * Pairs a succeeded input with a Unit result, and getValue yields the input.
 */
package app.common.state

 data class SuccessResult(val input: Any?, val result: Unit) : StateHolder() {
    override fun getValue(): Any? = input

    override fun toString(): String = "Success(input=$input, result=$result)"
}
