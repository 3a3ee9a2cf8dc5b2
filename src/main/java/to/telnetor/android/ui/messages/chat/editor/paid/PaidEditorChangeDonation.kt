/*
 * Emits the editor's default price, defaults.price, into its priceChanges flow.
 */
package to.telnetor.android.ui.messages.chat.editor.paid

internal suspend fun PaidEditor.changeDonation() = priceChanges.emit(defaults.price)
