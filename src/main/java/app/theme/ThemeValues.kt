package app.theme

/** The value LocalThemeValues provides; AppTheme.values keeps the current one. */
class ThemeValues
