package to.telnetor.android.domain.interactors

import app.ui.helpers.AppHelpers
import retrofit2.Response
import to.telnetor.android.data.network.models.BlogResponse

class FetchCoroutine(private val key: String) {
    suspend operator fun BlogRepository.invoke(): Response<BlogResponse> {
        // Fetches key through the api from AppHelpers.getUserRepository(), with no extra options.
        return AppHelpers.getUserRepository().getBlog(key, emptyMap())
    }
}
