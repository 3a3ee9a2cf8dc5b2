package textfield

import app.ui.helpers.AppHelpers
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import to.telnetor.android.App

/**
 * Two-argument lambda whose behaviour is chosen by [kind]; the captured values
 * [first], [second], [third] and [flag] are interpreted per kind.
 */
class ContentLambda : Function2<Any?, Any?, Any?> {
    /**
     * The kind its creators give; every creator builds kind 1 (a unique work request), the only
     * branch of invoke.
     */
    @JvmField
    val kind: Int

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val flag: Boolean

    @JvmField
    val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.flag = flag
    }

    /**
     * Holds the same fields as the constructor above, with flag moved first. Only the parameter
     * order differs.
     */
    constructor(flag: Boolean, first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.flag = flag
        this.first = first
        this.second = second
        this.third = third
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            else -> {
                // Configures and enqueues a unique work request for the authorized user.
                val builder = p1 as OneTimeWorkRequest.Builder
                val authorizedUserId = p2 as String
                builder.setBackoffCriteria(BackoffPolicy.LINEAR, 60L, TimeUnit.SECONDS)
                if (flag) {
                    builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                }
                // A null first leaves the builder without constraints. Otherwise the constraints
                // get an empty trigger set and -1L for both durations.
                val networkType = first as NetworkType?
                if (networkType != null) {
                    val contentUriTriggers = LinkedHashSet<Constraints.ContentUriTrigger>()
                    val triggers = contentUriTriggers.toSet()
                    builder.setConstraints(Constraints(networkType, false, false, false, false, -1L, -1L, triggers))
                }
                val request = builder.build()
                val workName = (second as String) + authorizedUserId
                val context: App = AppHelpers.app()
                val workManager = WorkManager.getInstance(context)
                workManager.enqueueUniqueWork(workName, third as ExistingWorkPolicy, request)
                // The result is always true once this point is reached. A value of the wrong type
                // in p1, p2, second or third throws at its cast before this point.
                true
            }
        }
    }
}
