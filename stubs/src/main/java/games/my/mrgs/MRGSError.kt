// Stand-in for the error type of the games SDK whose support widget the support screen opens (the
// SDK is not served).
package games.my.mrgs

class MRGSError(
    val domain: String,
    val errorCode: Int,
    val errorText: String,
) {
    override fun toString(): String = "MRGSError(domain=$domain, errorCode=$errorCode, errorText=$errorText)"

    companion object {
        const val MRGS_DOMAIN = "games.my.mrgs"
    }
}
