package app.network.call

import retrofit2.Response

/**
 * Singleton function object that can be passed as a transform argument.
 */
object ResponseCheckRefAlt : (Response<*>) -> Unit {
    override fun invoke(response: Response<*>) {
        response.defaultCheckResponseCode()
    }
}
