/*
 * Carries the locale radio item that was selected.
 */
package app.state

import app.ui6.RadioItem

data class SelectLocale(val item: RadioItem)
