/*
 * Hands two S blocks to E_2.y on scope. The first is built from store, color.a and repository; the
 * second from session.f(), store and repository.
 */
package app.sync.flow

import ac.B_2
import ac.E_2

class RefreshSessionJob(
    val scope: B_2,
    val store: m0.Z_2,
    val repository: H.k_2,
) {
    suspend operator fun invoke(session: F.a1, color: E0.b) {
        val timestamp = color.a
        // mask 3: default context and start
        E_2.y(scope, null, null, S.u0_2(store, timestamp, repository, null), 3)
        val newSession = session.f()
        E_2.y(scope, null, null, S.v0_2(store, newSession, repository, null), 3)
    }
}
