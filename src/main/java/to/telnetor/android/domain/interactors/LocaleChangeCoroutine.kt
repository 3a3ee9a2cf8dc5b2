/*
 * Emits the given locale into the event bus's locale flow for its collectors.
 */
package to.telnetor.android.domain.interactors

import to.telnetor.android.domain.AppEventBus
import to.telnetor.android.utils.AppLocale

suspend fun localeChangeCoroutine(appEventBus: AppEventBus, locale: AppLocale) {
    appEventBus.localeFlow.emit(locale)
}
