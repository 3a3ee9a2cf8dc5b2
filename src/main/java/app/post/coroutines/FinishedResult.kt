/*
 * Wraps a Result as a screen effect. Two instances are equal when their results are equal, and the
 * hash is the result's own hash, so Result's equality decides both.
 */
package app.post.coroutines

class FinishedResult(
    val result: Result<Any?>,
) : PostScreenEffect() {

    override fun toString(): String {
        val `obj` = result
        return "Finished(result=" + `obj` + ")"
    }

    override fun hashCode(): Int {
        return result.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FinishedResult) {
            return false
        }
        val `obj`: FinishedResult = other
        if (result != `obj`.result) {
            return false
        }
        return true
    }
}
