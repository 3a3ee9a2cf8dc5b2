/*
 * Function object that passes each Retrofit response to defaultCheckResponseCode.
 */
package app.network.call

import retrofit2.Response
import to.telnetor.android.extensions.defaultCheckResponseCode

object ResponseCheckRef : (Response<*>) -> Unit {
    override fun invoke(response: Response<*>) {
        defaultCheckResponseCode(response)
    }
}
