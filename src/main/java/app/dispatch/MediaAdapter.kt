/*
 * Holds one untyped target and casts it on each call: task completion counts down a
 * CountDownLatch, and the write methods pass values to a Parcel.
 */
package app.dispatch

import android.os.Parcel
import androidx.work.impl.WorkDatabase
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CountDownLatch

class MediaAdapter : OnCompleteListener<Any?> {

    /**
     * Stays null after the no-argument constructor until it is assigned.
     */
    var target: Any? = null

    constructor(value: Any?) {
        target = value
    }

    constructor(workDatabase: WorkDatabase) {
        target = workDatabase
    }

    constructor() {
    }

    /**
     * Ignores the task's result and throws ClassCastException unless target is a CountDownLatch.
     */
    override fun onComplete(task: Task<Any?>) { (target as CountDownLatch).countDown() }

    fun writeByte(value: Byte) {
        (target as Parcel).writeByte(value)
    }

    fun writeFloat(value: Float) {
        (target as Parcel).writeFloat(value)
    }
}
