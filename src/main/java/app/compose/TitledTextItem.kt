package app.compose

import app.ui.common2.ContentRenderer

/**
 * Item exposing a title and a text renderer, plus a flag for whether it is shown.
 *
 * Kotlin form of TitledTextItem.java (same JVM members getTitle, getText, isVisible): the view
 * states implementing it are Kotlin data classes that override these as properties, which a Java
 * interface does not allow.
 */
interface TitledTextItem {
    val text: ContentRenderer

    val title: ContentRenderer

    val isVisible: Boolean
}
