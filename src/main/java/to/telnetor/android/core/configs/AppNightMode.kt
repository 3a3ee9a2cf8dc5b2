/*
 * Maps each night-mode choice to the AppCompatDelegate constant kept in mode, and Default leaves
 * it unspecified.
 */
package to.telnetor.android.core.configs

import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatDelegate

@Keep
enum class AppNightMode(val mode: Int) {
    Default(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED),
    Light(AppCompatDelegate.MODE_NIGHT_NO),
    Dark(AppCompatDelegate.MODE_NIGHT_YES)
}
