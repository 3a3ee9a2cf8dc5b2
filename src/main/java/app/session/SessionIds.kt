/*
 * Holds one random UUID string, made on first use and fixed thereafter.
 */
package app.session

import java.util.UUID

object SessionIds {

    val sessionId: String = UUID.randomUUID().toString()

}
