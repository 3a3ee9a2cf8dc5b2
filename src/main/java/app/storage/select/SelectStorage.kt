/*
 * Event sent to the view model with the storage option the user picked.
 */
package app.storage.select

import app.ui6.RadioItem

data class SelectStorage(
    val item: RadioItem,
)
