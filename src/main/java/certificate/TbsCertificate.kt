/*
 * Immutable record of a certificate body: version, serial number, issuer and subject lists,
 * validity, key info, optional unique IDs and extensions.
 */
package certificate

import java.math.BigInteger

data class TbsCertificate(
    val version: Long,
    val serialNumber: BigInteger,
    val signature: CastNameChangeEvent,
    val issuer: List<Any?>,
    val validity: Validity,
    val subject: List<Any?>,
    val subjectPublicKeyInfo: SecondEvent,
    val issuerUniqueID: UniqueIdentifier?,
    val subjectUniqueID: UniqueIdentifier?,
    val extensions: List<Any?>
)
