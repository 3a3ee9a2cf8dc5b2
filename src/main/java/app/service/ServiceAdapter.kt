/*
 * Acts as a single multi-purpose implementation of several callback interfaces, where the
 * constructor's kind picks which behaviour each method runs. Depending on kind, the methods supply
 * executors or transport components, run mapping functions (a database query, Bundle encoding and
 * decoding of media records, and string formatting), compute easing and transfer curves, or handle
 * the outcome of a push-token task. Each method switches on kind independently, so a kind value is
 * meaningful only for the methods that list it, and every other value reaches the fallback branch.
 */
package app.service

import colorspace.TransferCurves
import colorspace.ValueTransfer
import components.ComponentCreator
import container.ControlsLogger
import container.StreamExtractor
import dispatch.ContentHandler
import executors.MainThreadExecutor
import extractor.ConfiguredExtractor
import extractor.SecondEvent
import functions.ObjectFunction
import app.ui.helpers.AppHelpers
import mappers.ObjectMapper
import media.Event
import media.ExtraConfig
import media.IntTriple
import media.SliderValue
import media.StringRef
import media.TypeNames
import media.WindowInfo
import media.WorkTags
import parser.ParserFactory
import priority.PriorityCodes
import push.PushTokens
import app.tasks2.RenderTarget
import render.RenderTargetComponent
import transport.BackendContext
import to.telnetor.android.utils.diagnostics.DiagnosticsReporter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.crypto.tink.shaded.protobuf.u0_2
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import java.util.ArrayList
import java.util.concurrent.ScheduledExecutorService

/** [kind] selects which of the merged implementations each method runs. */
class ServiceAdapter(@JvmField val kind: Int) :
    ComponentCreator,
    ContentHandler,
    OnCompleteListener<String>,
    ObjectFunction,
    ValueTransfer,
    ObjectMapper,
    ControlsLogger {

    /**
     * Kinds 1–3 return executors from ExecutorsRegistrar's a, c and b providers, kind 4 returns
     * the main-thread executor, and any unlisted kind reaches TransportRegistrar.a.
     */
    override fun createComponent(renderTarget: RenderTarget): Any? = when (kind) {
        1 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
        2 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
        3 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
        4 -> MainThreadExecutor.INSTANCE
        7 -> TransportRegistrar.c(renderTarget)
        8 -> TransportRegistrar.b(renderTarget)
        else -> TransportRegistrar.a(renderTarget)
    }

    /**
     * Returns a one-element array: kind 23 yields a ConfiguredExtractor with ParserFactory.DEFAULT
     * and 16, and anything else yields a RenderTargetComponent.
     */
    override fun createComponents(): Array<StreamExtractor> = when (kind) {
        23 -> arrayOf(ConfiguredExtractor(ParserFactory.DEFAULT, 16))
        else -> arrayOf(RenderTargetComponent())
    }

    override fun apply(input: Any?): Any? = when (kind) {
        12 -> {
            val db = input as SQLiteDatabase
            // The join keeps only transport contexts that have at least one event, and DISTINCT
            // collapses them to one row per context.
            val cursor: Cursor = db.rawQuery(
                "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                emptyArray(),
            )
            val list = ArrayList<Any?>()
            try {
                while (cursor.moveToNext()) {
                    val builder = BackendContext.builder()
                    builder.setBackendName(cursor.getString(1))
                    // The column indices 1–3 follow the SELECT order; column 0 (_id) is fetched
                    // but not read.
                    builder.priority = PriorityCodes.fromValue(cursor.getInt(2))
                    val extras = cursor.getString(3)
                    // A null extras column stays null instead of being decoded; flag 0 is
                    // Base64.DEFAULT.
                    builder.extras = if (extras == null) null else Base64.decode(extras, 0)
                    list.add(builder.build())
                }
            } finally {
                // The cursor is closed in finally, so a failing row build does not leak it.
                cursor.close()
            }
            list
        }
        // True when the cursor has at least one row.
        13 -> (input as Cursor).count > 0
        22 -> input as SecondEvent
        // Formats an event as key, colon, value; for example key "a" and value 3 give "a: 3".
        25 -> { val e = input as Event; "${e.key}: ${e.value}" }
        26 -> {
            val prefs = input as IntTriple
            val b = Bundle()
            // Zero values are left out of the Bundle, so a reader must treat a missing key as 0.
            if (prefs.first != 0) b.putInt(IntTriple.KEY_FIRST, prefs.first)
            if (prefs.second != 0) b.putInt(IntTriple.KEY_SECOND, prefs.second)
            if (prefs.third != 0) b.putInt(IntTriple.KEY_THIRD, prefs.third)
            b
        }
        27 -> {
            val tags = input as WorkTags
            val b = Bundle()
            b.putParcelable(WorkTags.KEY_URI, tags.uri)
            // Null strings and zero flags are omitted, while the uri is always written.
            if (tags.typeName != null) b.putString(WorkTags.KEY_TYPE_NAME, tags.typeName)
            if (tags.text != null) b.putString(WorkTags.KEY_TEXT, tags.text)
            if (tags.primaryFlags != 0) b.putInt(WorkTags.KEY_PRIMARY_FLAGS, tags.primaryFlags)
            if (tags.secondaryFlags != 0) b.putInt(WorkTags.KEY_SECONDARY_FLAGS, tags.secondaryFlags)
            if (tags.label != null) b.putString(WorkTags.KEY_LABEL, tags.label)
            if (tags.tag != null) b.putString(WorkTags.KEY_TAG, tags.tag)
            b
        }
        // Reads a Bundle in the layout that kind 27 writes; missing ints default to 0 and missing
        // strings come back null, so omitted fields round-trip. A missing uri fails the non-null
        // assertion.
        28 -> {
            val b = input as Bundle
            WorkTags(StringRef().apply {
                uri = b.getParcelable<Uri>(WorkTags.KEY_URI)!!
                // The type name is passed through TypeNames.normalize, so it may differ from the
                // stored string.
                typeName = TypeNames.normalize(b.getString(WorkTags.KEY_TYPE_NAME))
                text = b.getString(WorkTags.KEY_TEXT)
                primaryFlags = b.getInt(WorkTags.KEY_PRIMARY_FLAGS, 0)
                secondaryFlags = b.getInt(WorkTags.KEY_SECONDARY_FLAGS, 0)
                label = b.getString(WorkTags.KEY_LABEL)
                tag = b.getString(WorkTags.KEY_TAG)
            })
        }
        else -> {
            // Fallback decoder: a Bundle into a WindowInfo, with every absent key given a fixed
            // default.
            val b = input as Bundle
            val sv = b.getBundle(WindowInfo.KEY_VALUE)
            val v = if (sv != null) SliderValue.fromBundle(sv) else SliderValue.DEFAULT
            // Position, start position, duration and end offset share the same negative default
            // when absent, while the buffered duration and current position default to 0.
            val pos = b.getLong(WindowInfo.KEY_POSITION, -9223372036854775807L)
            val sp = b.getLong(WindowInfo.KEY_START_POSITION, -9223372036854775807L)
            val dur = b.getLong(WindowInfo.KEY_DURATION, -9223372036854775807L)
            val dr = b.getBoolean(WindowInfo.KEY_DYNAMIC, false)
            val be = b.getBoolean(WindowInfo.KEY_BOUNDED, false)
            val tpb = b.getBundle(WindowInfo.KEY_TARGET)
            val tp = if (tpb != null) ExtraConfig.fromBundle(tpb) else null
            val bf = b.getBoolean(WindowInfo.KEY_BUFFERED, false)
            val bad = b.getLong(WindowInfo.KEY_BUFFERED_DURATION, 0L)
            val eo = b.getLong(WindowInfo.KEY_END_OFFSET, -9223372036854775807L)
            val st = b.getInt(WindowInfo.KEY_STATE, 0)
            val jc = b.getInt(WindowInfo.KEY_JUMP_COUNT, 0)
            val cp = b.getLong(WindowInfo.KEY_CURRENT_POSITION, 0L)
            WindowInfo().apply {
                // The buffered flag is not one of update's arguments, so it is assigned separately
                // afterwards.
                update(WindowInfo.DEFAULT_ID, v, null, pos, sp, dur, dr, be, tp, bad, eo, st, jc, cp)
                extraFlag = bf
            }
        }
    }

    /**
     * Kind 5 applies a four-segment parabolic bounce; every other kind returns the input
     * unchanged.
     */
    override fun easeBounce(value: Float): Float = when (kind) {
        5 -> when {
            // Worked values: 0 gives 0; 0.5 falls in the second segment, t ≈ -0.04545 gives
            // 7.5625·t² = 0.015625, plus 0.75 = 0.765625; 1.0 falls in the last segment and gives
            // 0.015625 + 0.984375 = 1.0.
            value < 0.36363637f -> 7.5625f * value * value
            value < 0.72727275f -> {
                val t = value - 0.54545456f
                7.5625f * t * t + 0.75f
            }
            value < 0.90909094f -> {
                val t = value - 0.8181818f
                7.5625f * t * t + 0.9375f
            }
            else -> {
                val t = value - 0.95454544f
                7.5625f * t * t + 0.984375f
            }
        }
        else -> value
    }

    /**
     * When task.m() is true, logs the success event and registers the token from task.i(), but
     * only if the token is non-null and the session is authorized; otherwise it logs the error
     * event with the message from task.h().
     */
    override fun onComplete(task: Task<String>) {
        if (task.m()) {
            DiagnosticsReporter.logEvent(
                AppHelpers.diagnosticsLogger(),
                "FCM.registerFcmTokenSync.Success",
                0L,
                null,
                u0_2.p(),
                0L,
                22,
            )
            val token = task.i()
            if (token != null && AppHelpers.sessionState().authorized) {
                PushTokens.register(token)
            }
        } else {
            DiagnosticsReporter.logEvent(
                AppHelpers.diagnosticsLogger(),
                "FCM.registerFcmTokenSync.Error",
                0L,
                "",
                "Error: %s".format(task.h()?.message),
                0L,
                16,
            )
        }
    }

    /**
     * Kinds 15 and 16 are inverse piecewise curves, each with a linear part near zero. Kinds 17–20
     * delegate to TransferCurves, and any other kind passes the value through.
     */
    override fun gammaCorrect(value: Double): Double = when (kind) {
        15 -> {
            // The curve is computed on the magnitude, and copySign restores the sign, so negative
            // inputs mirror positive ones.
            val a = if (value < 0.0) -value else value
            val a2 = if (a >= 0.0031308049535603718) {
                (Math.pow(a, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
            } else {
                a / 0.07739938080495357
            }
            Math.copySign(a2, value)
        }
        16 -> {
            val b = if (value < 0.0) -value else value
            val b2 = if (b >= 0.04045) {
                // Example: 0.5 gives 0.94787·0.5 + 0.05213 ≈ 0.52607, which raised to 2.4 is about
                // 0.214; kind 15 maps 0.214 back to about 0.5, and -0.5 gives about -0.214.
                Math.pow(0.9478672985781991 * b + 0.05213270142180095, 2.4)
            } else {
                b * 0.07739938080495357
            }
            Math.copySign(b2, value)
        }
        17 -> TransferCurves.curveForward(TransferCurves.CURVE_PARAMETERS, value)
        18 -> TransferCurves.curveInverse(TransferCurves.CURVE_PARAMETERS, value)
        19 -> TransferCurves.extendedCurveForward(TransferCurves.EXTENDED_CURVE_PARAMETERS, value)
        20 -> TransferCurves.extendedCurveInverse(TransferCurves.EXTENDED_CURVE_PARAMETERS, value)
        else -> value
    }
}
