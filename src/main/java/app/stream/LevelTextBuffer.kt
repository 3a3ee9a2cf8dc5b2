/*
 * Pairs one PostUnitText level with a builder that gathers its text.
 */
package app.stream

import to.telnetor.android.data.db.entities.PostUnitText

class LevelTextBuffer(val level: PostUnitText.Level) {
    val textBuilder = StringBuilder()
}
