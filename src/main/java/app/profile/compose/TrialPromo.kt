/*
 * Defines a Promo variant that carries only a promo id.
 */
package app.profile.compose

data class Trial(
    val promoId: String,
) : Promo()
