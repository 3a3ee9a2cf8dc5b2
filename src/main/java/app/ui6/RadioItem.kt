/*
 * Describes a radio option: an optional icon, a title renderer and an optional payload.
 */
package app.ui6

import app.ui.common2.ContentRenderer

data class RadioItem(val icon: Int?, val title: ContentRenderer, val payload: Any?)
