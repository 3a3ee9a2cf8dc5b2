/*
 * A TaskCallback that ignores every call; toString returns "Stub".
 */
package app.cache.cleanup

data object NoOpLogger: TaskCallback {
    override fun onError(e: Exception) {
    }

    override fun onResult(line: () -> Any?) {
    }



    override fun onProgress(num: Int) {
    }

    override fun toString(): String {
        return "Stub"
    }
}
