package app.sync

import G4.A_2
import to.telnetor.android.domain.work.auth.BlacklistSyncWork
import to.telnetor.android.domain.work.auth.NotificationsUpdateRemoteStateWork
import to.telnetor.android.domain.work.auth.PostsViewingStatSendWork
import to.telnetor.android.domain.work.auth.SendPostUnitPositionWork

/**
 * Kind picks the worker class wrapped in A_2. Kinds 0, 1 and 2 have their own branch; 3 or any
 * other value gives SendPostUnitPositionWork.
 */
class WorkerClassProvider(private val kind: Int) : Function0<A_2> {

    override fun invoke(): A_2 {
        return when (kind) {
            0 -> {
                A_2(BlacklistSyncWork::class.java)
            }
            1 -> {
                A_2(NotificationsUpdateRemoteStateWork::class.java)
            }
            2 -> {
                A_2(PostsViewingStatSendWork::class.java)
            }
            else -> {
                A_2(SendPostUnitPositionWork::class.java)
            }
        }
    }

    /**
     * Shared instances, one per kind. Kind 3 reaches the else branch.
     */
    companion object {
        val blacklistSync: WorkerClassProvider = WorkerClassProvider(0)
        val notificationsUpdateSync: WorkerClassProvider = WorkerClassProvider(1)
        val postsViewingStatSync: WorkerClassProvider = WorkerClassProvider(2)
        val sendPostUnitPositionSync: WorkerClassProvider = WorkerClassProvider(3)
    }
}
