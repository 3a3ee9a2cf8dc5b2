package to.telnetor.android.domain.interactors

import network.api.RequestHelpers
import app.ui.helpers.AppHelpers

class FetchCoroutine(private val key: String) {
    suspend operator fun BlogRepository.invoke(): Any {
        // Fetches key through the repository from AppHelpers.getUserRepository().
        return RequestHelpers.fetchSingle(AppHelpers.getUserRepository(), key)
    }
}
