package to.telnetor.android.utils.diagnostics

// The screen name a view model reports in diagnostics; BaseViewModel reads it by reflection and
// falls back to the class's simple name.
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ScreenName(val value: String)
