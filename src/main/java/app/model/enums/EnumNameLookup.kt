package app.model.enums

import app.blog.model.NotificationType2

class EnumNameLookup private constructor() {

    companion object {

        val byLowercaseName: Map<String, NotificationType2> = run {
            // UNKNOWN is left out, so looking up "unknown" returns null.
            val entries = NotificationType2.values().filterNot { it == NotificationType2.UNKNOWN }

            // Keys are lowercase, so callers must lowercase the name first.
            entries.associateBy { it.name.lowercase() }
        }
    }
}
