/*
 * Works out which app locale to use and publishes it as a state flow. At construction it starts a
 * coroutine that combines the profile flow with the online config flow. On every new pair it
 * recomputes the locale and pushes it into localeState, which holds null until the first result
 * arrives.
 */
package to.telnetor.android.domain.interactors

import android.app.Application
import android.os.LocaleList
import android.util.Log
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import ru.pelraro.toolkit.diagnostics.Diagnostics
import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import to.telnetor.android.utils.AppLocale
import app.common.state.localesByLanguage

class LocaleInteractor(
    application: Application,
    private val profileInteractor: ProfileInteractor,
    private val onlineConfigInteractor: OnlineConfigRepository,
    rootInteractor: RootInteractor,
) {

    /**
     * Read once at construction, so later system language changes are not seen by the combine
     * below; index 0 is the user's most preferred system locale.
     */
    private val locales: LocaleList = application.resources.configuration.locales

    private val _localeState = MutableStateFlow<AppLocale?>(null)
    val localeState: StateFlow<AppLocale?> = _localeState

    init {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        scope.launch {
            combine(
                profileInteractor.profileFlow,
                onlineConfigInteractor.onlineConfigVersionFlow
            ) { profile, onlineConfig ->
                // Profile language first, then the system language; otherwise RU for configured tags, else EN
                val locale =
                    (profile.locale?.let { locale -> localesByLanguage[locale.language] }
                        ?: locales[0]?.let { locale -> localesByLanguage[locale.language] })

                if (locale != null) return@combine locale

                // Null when the list is empty, and since Locale.forLanguageTag never returns null,
                // that case falls through to EN. The match compares the whole locale, so a system
                // ru_RU does not equal a plain "ru" tag.
                val currentLocale = locales[0]
                onlineConfig.locales.ru.forEach { locale ->
                    if (currentLocale == Locale.forLanguageTag(locale)) return@combine AppLocale.RU
                }

                return@combine AppLocale.EN
            }.collectLatest { locale ->
                if (Diagnostics.enabled) {
                    Log.d("[Locale]", "ChangeLocale ${_localeState.value?.locale} -> ${locale.locale}")
                }
                _localeState.emit(locale)
            }
        }
    }
}
