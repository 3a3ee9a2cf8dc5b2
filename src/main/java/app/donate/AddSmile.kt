/*
 * Message event carrying a single Smile as its only payload.
 */
package app.donate

import to.telnetor.android.domain.models.Smile

data class AddSmile(val smile: Smile) : MessageEvent()
