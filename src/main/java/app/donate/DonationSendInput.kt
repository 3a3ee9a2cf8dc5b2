/*
 * Holds five donation fields and is encoded and decoded only through DonationSendInputSerializer,
 * which requires all five, postNumId included.
 */
package app.donate

@kotlinx.serialization.Serializable(with = DonationSendInputSerializer::class)
data class DonationSendInput(
  val blogServerId: kotlin.String,
  val postNumId: kotlin.Long?,
  val currency: kotlin.String,
  val amount: kotlin.Double,
  val message: kotlin.String,
)
