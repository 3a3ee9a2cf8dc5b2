/*
 * Describes a subscription level by name, numeric id and price string.
 */
package app.state

data class SubscriptionLevel(
    val name : String,
    val levelId : Long,
    val price : String,
){
    override fun hashCode() : Int {
        // Mixes all three fields with factor 31, so it agrees with the generated equals.
        return (levelId.hashCode() * 31 + name.hashCode()) * 31 + price.hashCode()
    }

    override fun toString() : String {
        return "SubscriptionLevel(id=$levelId, name=$name, price=$price)"
    }
}
