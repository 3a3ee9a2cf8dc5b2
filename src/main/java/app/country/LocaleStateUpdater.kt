/*
 * Loads the country list for a locale on the default dispatcher and stores the result in
 * localeState. The state write happens on the caller's context after withContext returns.
 */
package app.country

import androidx.compose.runtime.MutableState
import concurrency.AppSchedulers
import kotlinx.coroutines.withContext
import java.util.Locale

class LocaleStateUpdater(
    private val localeState: MutableState<Any?>,
    private val locale: Locale,
) {
    suspend fun run() {
        val loader = CountryListLoader(locale)
        localeState.value = withContext(AppSchedulers.defaultDispatcher) { loader.run() }
    }
}
