package app.util

/** A mutable count a lambda can raise (e.g. inside a transaction block). */
class IntCounter(var count: Int) {
    fun increment() {
        count++
    }
}
