/*
 * Sends the appeal's name, email and text as a support request and returns the API response.
 */
package to.telnetor.android.domain.interactors

import app.blog.model.SupportAppeal
import support.JsonAnnotationArg

internal suspend fun sendAccessRequest(api: JsonAnnotationArg, accessRequest: SupportAppeal) =
    api.telnetorApi.sendSupportRequest(accessRequest.name, accessRequest.email, accessRequest.text)
