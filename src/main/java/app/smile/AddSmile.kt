/*
 * Wraps a single Smile as a PanelAction, compared and copied as a data class.
 */
package app.smile

import to.telnetor.android.domain.models.Smile

data class AddSmile(val smile: Smile) : PanelAction() {

}
