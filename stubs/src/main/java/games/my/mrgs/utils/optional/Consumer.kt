// Stand-in for the games SDK's callback type (the SDK is not served).
package games.my.mrgs.utils.optional

fun interface Consumer<T> {
    fun accept(value: T)
}
