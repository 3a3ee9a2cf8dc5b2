/*
 * Three subscription states; lowercase constant names make their name() none, free or paid.
 */
package to.telnetor.android.data.db.entities

enum class SubscriptionKind {
    none,
    free,
    paid,
}
