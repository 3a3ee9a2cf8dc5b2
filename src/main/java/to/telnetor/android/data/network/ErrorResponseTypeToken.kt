/*
 * Gives Gson the full ErrorResponse type through a TypeToken subclass.
 */
package to.telnetor.android.data.network

import com.google.gson.reflect.TypeToken
import to.telnetor.android.data.network.models.ErrorResponse

class ErrorResponseTypeToken : TypeToken<ErrorResponse>()
