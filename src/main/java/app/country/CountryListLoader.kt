/*
 * Builds the sorted list of phone country entries, with names localized to the given locale, and
 * skips any country whose name lookup throws. Failures are logged one by one and reported together
 * once. The call never returns before about 500 ms have passed since it started.
 */
package app.country

import android.util.Log
import app.pririnex.log.CrashReporter
import app.collections2.ImmutableList
import app.collections2.toPersistentList
import app.photo.PhoneNumbers
import kotlinx.coroutines.delay
import java.util.Locale

internal suspend fun CountryListLoader(Locale: Locale): ImmutableList<PhoneCountryEntry> {
    val currentTimeMillis = System.currentTimeMillis()
    var failedKeys: MutableList<String>? = null
    var lastFailure: Throwable? = null
    var localDisplayFailure: Result<String>? = null
    val toByteArray = ArrayList<PhoneCountryEntry>(PhoneNumbers.countryCodes.size)
    for ((key, value) in PhoneNumbers.countryCodes) {
        // A locale with an empty language and only the country key yields that country's name in
        // the requested locale.
        localDisplayFailure = runCatching { java.util.Locale("", key).getDisplayCountry(Locale) }
        val display2 = localDisplayFailure?.getOrNull()
        if (display2 != null) {
            toByteArray.add(PhoneCountryEntry(key, value, display2))
        }
        val failure = localDisplayFailure?.exceptionOrNull()
        if (failure != null) {
            // The failed-key list is created only on the first failure.
            val keys = failedKeys ?: ArrayList<String>().also { failedKeys = it }
            keys.add(key)
            Log.println(Log.ERROR, "UI", "country $key display name obtain fail $failure")
            lastFailure = failure
        }
    }
    lastFailure?.let {
        // One report carries all failed keys as its message and the last failure as its cause.
        CrashReporter.reportWithFilter(Exception((failedKeys ?: emptyList<String>()).toString(), it), CrashReporter.defaultFilter)
    }
    if (toByteArray.size > 1) {
        toByteArray.sort()
    }
    val immutableList = toByteArray.toPersistentList()
    // Wait until at least 500 ms have passed since the start
    var delaySpan = 500L - (System.currentTimeMillis() - currentTimeMillis)
    if (delaySpan < 0L) {
        delaySpan = 0L
    }
    if (delaySpan > 0L) {
        delay(delaySpan)
    }
    return immutableList
}
