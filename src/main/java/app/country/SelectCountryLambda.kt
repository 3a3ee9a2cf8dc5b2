/*
 * Publishes the country list to show for a pair of full list and query, filtering only when the
 * query holds more than a plus sign.
 */
package app.country

import androidx.compose.runtime.MutableState
import app.collections2.ImmutableList
import concurrency.AppSchedulers
import kotlinx.coroutines.withContext

internal suspend fun SelectCountryLambda(MutableState: MutableState<ImmutableList<PhoneCountryEntry>>, Pair: Pair<ImmutableList<PhoneCountryEntry>, String>) {
    val componentLambda1 = Pair.first
    val rawQuery = Pair.second
    // An empty query or a lone plus sign shows the full list unfiltered.
    if (rawQuery.isEmpty() || rawQuery == "+") {
        MutableState.value = componentLambda1
    } else {
        // Filtering runs on the app's default dispatcher, and its result is assigned once the call
        // resumes.
        val controlsLogger = withContext(AppSchedulers.defaultDispatcher) { ControlsLogger(rawQuery, componentLambda1) }
        MutableState.value = controlsLogger
    }
}
