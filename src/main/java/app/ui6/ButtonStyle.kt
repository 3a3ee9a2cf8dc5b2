package app.ui6

/** How a dialog or card button is drawn: filled with one ellipsized line, or outlined with wrapping text. */
enum class ButtonStyle {
    Default,
    Outlined,
}
