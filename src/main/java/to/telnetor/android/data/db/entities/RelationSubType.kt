/*
 * Lists the relation subtypes: none, paid, follow and level.
 */
package to.telnetor.android.data.db.entities

enum class RelationSubType {
    none, paid, follow, level;
}
