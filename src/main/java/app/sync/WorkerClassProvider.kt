/*
 * Supplies WorkManager OneTimeWorkRequest builders, each bound to one of four worker classes. Each
 * invoke() call creates a new Builder, so one caller's settings never carry over into another
 * request.
 */
package app.sync

import androidx.work.OneTimeWorkRequest
import to.telnetor.android.domain.work.auth.BlacklistSyncWork
import to.telnetor.android.domain.work.auth.NotificationsUpdateRemoteStateWork
import to.telnetor.android.domain.work.auth.PostsViewingStatSendWork
import to.telnetor.android.domain.work.auth.SendPostUnitPositionWork

/**
 * Kind picks the worker class wrapped in OneTimeWorkRequest.Builder. Kinds 0, 1 and 2 have their own branch; 3 or any
 * other value gives SendPostUnitPositionWork.
 */
class WorkerClassProvider(private val kind: Int) : Function0<OneTimeWorkRequest.Builder> {

    /**
     * The Builder is created with only the worker class set; the caller adds any other settings
     * and calls build().
     */
    override fun invoke(): OneTimeWorkRequest.Builder {
        return when (kind) {
            0 -> {
                OneTimeWorkRequest.Builder(BlacklistSyncWork::class.java)
            }
            1 -> {
                OneTimeWorkRequest.Builder(NotificationsUpdateRemoteStateWork::class.java)
            }
            2 -> {
                OneTimeWorkRequest.Builder(PostsViewingStatSendWork::class.java)
            }
            else -> {
                OneTimeWorkRequest.Builder(SendPostUnitPositionWork::class.java)
            }
        }
    }

    /**
     * One shared instance exists per worker class, so callers don't pass raw kind numbers;
     * sendPostUnitPositionSync reaches its worker through the else branch with kind 3.
     */
    companion object {
        val blacklistSync: WorkerClassProvider = WorkerClassProvider(0)
        val notificationsUpdateSync: WorkerClassProvider = WorkerClassProvider(1)
        val postsViewingStatSync: WorkerClassProvider = WorkerClassProvider(2)
        val sendPostUnitPositionSync: WorkerClassProvider = WorkerClassProvider(3)
    }
}
