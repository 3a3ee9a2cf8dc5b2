/*
 * Holds two static helpers and one class that gives fixed or do-nothing answers for several
 * unrelated library interfaces. packBundles turns a list of cues and a duration into bytes by
 * putting them in a Bundle and marshalling it through a Parcel. scheduleAppUpdateCheck enqueues a
 * unique daily work request that needs a network. An instance supplies a three-tier
 * SchedulerConfig and reads elapsed realtime as its clock. It also acts as a subtitle parser
 * factory that supports no format and as a zero-length animation spec that jumps straight to its
 * target.
 */
package app.media

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec
import androidx.fragment.app.b
import androidx.media3.common.Format
import androidx.media3.common.text.Cue
import androidx.media3.common.util.Assertions
import androidx.media3.extractor.text.SubtitleParser
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.db.query.NotificationHelper
import app.holder.DecoderListener
import app.holder.OutputBuffer
import app.holder.OutputListener
import app.holder.ParserFactoryListener
import app.request.RequestContext
import app.time.EventClock
import app.ui.helpers.AppHelpers
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.dagger.internal.Factory
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig
import com.google.android.datatransport.runtime.time.Clock
import com.google.common.collect.ImmutableList
import java.io.ByteArrayOutputStream
import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.TimeUnit
import to.telnetor.android.domain.work.appupdate.CheckAppUpdateWork

class MediaJobHelper(
	val kind: Int,
) : VectorizedDurationBasedAnimationSpec<AnimationVector>,
	DecoderListener,
	OutputListener,
	ParserFactoryListener,
	Factory<SchedulerConfig>,
	Clock,
	SubtitleParser.Factory {

	/**
	 * Both arguments are ignored and kind is always set to 7.
	 */
	constructor(notificationHelper: NotificationHelper, requestContext: RequestContext) : this(7)

	companion object {
		@JvmStatic
		fun packBundles(cues: ImmutableList<Cue>, duration: Long): ByteArray {
			val bundles = ArrayList<Bundle>(cues.size)
			for (cue in cues) {
				// Each cue is stored without its bitmap; a bitmap, if present, is PNG-compressed
				// into FIELD_BITMAP_BYTES instead. PNG is lossless, so the quality argument 0 has
				// no effect, and checkState throws if compression fails.
				val bundle: Bundle = cue.toBundleWithoutBitmap()
				val bitmap: Bitmap? = cue.bitmap
				if (bitmap != null) {
					val stream = ByteArrayOutputStream()
					Assertions.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream))
					bundle.putByteArray(Cue.FIELD_BITMAP_BYTES, stream.toByteArray())
				}
				bundles.add(bundle)
			}
			val allCues = Bundle()
			// The keys "c" and "d" must match whatever reads these bytes back.
			allCues.putParcelableArrayList("c", bundles)
			allCues.putLong("d", duration)
			val parcel: Parcel = Parcel.obtain()
			parcel.writeBundle(allCues)
			// The bytes are copied out before the parcel is recycled, so the returned array stays
			// valid afterwards.
			val bytes: ByteArray = parcel.marshall()
			parcel.recycle()
			return bytes
		}

		@JvmStatic
		fun scheduleAppUpdateCheck(reenqueue: Boolean) {
			// Runs every 24 hours, only with a connected network; retries back off linearly from
			// 120 s, for example 120, 240 and then 360 s.
			val p: PeriodicWorkRequest.Builder = PeriodicWorkRequest.Builder(CheckAppUpdateWork::class.java, 24, TimeUnit.HOURS)
				.addTag("check_app_update_work_tag")
				.setConstraints(
					Constraints.Builder()
						.setRequiredNetworkType(NetworkType.CONNECTED)
						.build()
				)
				.setBackoffCriteria(
					BackoffPolicy.LINEAR,
					120,
					TimeUnit.SECONDS
				)
			val workRequest: PeriodicWorkRequest = p.build()
			// KEEP leaves an already enqueued request with this unique name untouched.
			// CANCEL_AND_REENQUEUE replaces it, so its period starts again. The tag and the unique
			// name are the same string.
			if (!reenqueue) {
				WorkManager.getInstance(AppHelpers.getApplicationInstance()).enqueueUniquePeriodicWork(
					"check_app_update_work_tag",
					ExistingPeriodicWorkPolicy.KEEP,
					workRequest
				)
			} else {
				WorkManager.getInstance(AppHelpers.getApplicationInstance()).enqueueUniquePeriodicWork(
					"check_app_update_work_tag",
					ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
					workRequest
				)
			}
		}
	}

	private fun ignore(value: Any?) {
	}

	/**
	 * Reports no supported format, which matches create throwing for every format.
	 */
	override fun supportsFormat(format: Format): Boolean {
		return false
	}

	override fun release(buffer: OutputBuffer) {
		buffer.clear()
	}

	override fun create(format: Format): SubtitleParser {
		throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
	}

	override fun next(fragment: b) { }

	override fun reset(buffer: OutputBuffer) { }

	/**
	 * A new config is built on each call. DEFAULT gets a 30 s delta and HIGHEST a 1 s delta, both
	 * with at most one day of delay. VERY_LOW gets one day for both values and carries only the
	 * DEVICE_IDLE flag.
	 */
	override fun get(): SchedulerConfig {
		val clock = EventClock()
		val noFlags: Set<SchedulerConfig.Flag> = Collections.emptySet()
		val idleOnly: Set<SchedulerConfig.Flag> =
			Collections.unmodifiableSet(HashSet(Arrays.asList(SchedulerConfig.Flag.DEVICE_IDLE)))
		return SchedulerConfig.builder()
			.setClock(clock)
			.addConfig(
				Priority.DEFAULT,
				SchedulerConfig.ConfigValue.builder()
					.setDelta(30000L)
					.setMaxAllowedDelay(86400000L)
					.setFlags(noFlags)
					.build()
			)
			.addConfig(
				Priority.HIGHEST,
				SchedulerConfig.ConfigValue.builder()
					.setDelta(1000L)
					.setMaxAllowedDelay(86400000L)
					.setFlags(noFlags)
					.build()
			)
			.addConfig(
				Priority.VERY_LOW,
				SchedulerConfig.ConfigValue.builder()
					.setDelta(86400000L)
					.setMaxAllowedDelay(86400000L)
					.setFlags(idleOnly)
					.build()
			)
			.build()
	}

	/**
	 * Elapsed realtime counts since boot, including sleep, so changes to the wall clock do not
	 * shift it.
	 */
	override fun getTime(): Long {
		return SystemClock.elapsedRealtime()
	}

	override fun getVelocityFromNanos(
		playTimeNanos: Long,
		initialValue: AnimationVector,
		targetValue: AnimationVector,
		initialVelocity: AnimationVector,
	): AnimationVector {
		// The velocity is handed back unchanged for any play time.
		return initialVelocity
	}

	override fun getCueReplacementBehavior(format: Format): Int {
		return 1
	}

	/**
	 * With zero duration and zero delay the animation finishes at once.
	 */
	override val durationMillis: Int
		get() = 0

	override val delayMillis: Int
		get() = 0

	/**
	 * The threshold is 0, so only a negative play time gives initialValue. For example,
	 * playTimeNanos 0 already yields targetValue.
	 */
	override fun getValueFromNanos(
		playTimeNanos: Long,
		initialValue: AnimationVector,
		targetValue: AnimationVector,
		initialVelocity: AnimationVector,
	): AnimationVector {
		// jumps to the target once the zero delay (in nanoseconds) has passed
		return if (playTimeNanos < 0 * 1000000L)
			initialValue else
			targetValue
	}
}
