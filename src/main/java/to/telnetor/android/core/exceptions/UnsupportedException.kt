/*
 * Exception that can be built either with no message or with one.
 */
package to.telnetor.android.core.exceptions

class UnsupportedException : Exception {
    constructor()
    constructor(message: String) : super(message)
}
