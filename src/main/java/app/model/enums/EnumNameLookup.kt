/*
 * Maps each NotificationType name in lower case to its value, leaving out UNKNOWN so lookups never
 * return it.
 */
package app.model.enums

import app.blog.model.NotificationType

class EnumNameLookup private constructor() {

    companion object {

        val byLowercaseName: Map<String, NotificationType> = run {
            val entries = NotificationType.values().filterNot { it == NotificationType.UNKNOWN }

            entries.associateBy { it.name.lowercase() }
        }
    }
}
