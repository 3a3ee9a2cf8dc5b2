// Stand-in for the games SDK's user registry (the SDK is not served): it keeps the current user id
// that the app sets.
package games.my.mrgs

class MRGSUsers private constructor() {
    @Volatile
    var currentUserId: String? = null
        private set

    fun setUserId(userId: String) {
        currentUserId = userId
    }

    companion object {
        private val instance = MRGSUsers()

        @JvmStatic
        fun getInstance(): MRGSUsers = instance
    }
}
