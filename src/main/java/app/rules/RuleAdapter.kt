/*
 * RuleAdapter packs many unrelated callback interfaces into one class, and the integer kind
 * chooses which branch each interface method runs. Each branch casts payload to the type it needs,
 * so a kind paired with the wrong payload fails with a ClassCastException at call time.
 * loadCachedRules reads a tensor file, renames its tensors through RuleSet.keyAliases and builds a
 * RuleSet, then for each rule entry either starts a download or loads the cached file. runTask
 * runs SQL work on the event store inside transactions, and applyTo copies session state into a
 * ControllerImpl on its handler thread. The other methods mostly forward payload to a listener,
 * writer or stub.
 */
package app.rules

import app.service.ServiceAdapter
import analytics.AnalyticsCollector
import analytics.AnalyticsListener
import android.app.PendingIntent
import android.content.Context
import android.media.session.MediaController
import android.os.Bundle
import android.os.Looper
import android.os.RemoteException
import android.view.Surface
import callbacks.OpenHelperCallback
import captions.CaptionUtil
import captions.SampleOutput
import codec.CodecInfo
import codec.CodecScoreProvider
import codec.IoUtils
import collect.ImmutableSeq
import collect.ListBuilder
import cues.CueBatch
import datasource.SourceFactory
import datasource.StreamSource
import dbconfig.OpenHelperConfiguration
import download.DownloadCallback
import download.RuleDownloadTask
import encoding.CueEncoder
import app.events.EventBatch
import eventstore.EventStore
import eventstore.MetricsStore
import extractor.TimedDataConsumer
import futures.DoneFuture
import guard.CrashGuard
import media.IndexedBuilder
import media.PlaybackSettings
import media.PlayerListener
import media.PlayerStateHolder
import metrics.MessageKey
import metrics.MetricsSnapshot
import model.ModelFiles
import model.RuleEntry
import model.RuleSet
import model.WeightTensor
import net.ApiHttpDataSource
import net.EnumAdapter
import playback.DecodeCounters
import playback.PlayerWrapper
import app.tasks2.EventStoreTask
import readers.MetricsBuilder
import readers.SeiMessageReader
import readers.UserDataMessageReader
import session.CommandButtonEntry
import session.ConnectionState
import session.ControllerImpl
import session.ControllerRecord
import session.ControllerTask
import session.LibrarySessionStub
import session.PlayerTask
import session.PositionChecks
import session.PositionSnapshot
import session.ResultFactory
import session.SessionPlayer
import app.dispatch5.SessionRequest
import session.SessionStub
import session.SessionTask
import session.SessionTasks
import session.SessionTokenInfo
import sqlite.OpenHelper
import sqlite.OpenHelperFactory
import sqliteimpl.FrameworkOpenHelper
import subtitle.EncodedSample
import subtitle.SubtitleSampleWriter
import subtitle.TimedCues
import sync.GuardedWork
import tasks.DownloadItem
import tasks.EventMapTask
import tasks.MetricsUploader
import text.StringHelpers
import transport.TransportTarget
import util.ByteArrayReader
import util.ListenerEvent
import util.LogUtil
import util.StateChecks
import util.ValueConsumer
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.Objects
import org.json.JSONObject

// Shared callback holder: [kind] selects what each interface method does with [payload].
class RuleAdapter(
	@JvmField val kind: Int,
	@JvmField val payload: Any?,
) : GuardedWork<Any?>,
	OpenHelperFactory,
	ValueConsumer<Any?>,
	SourceFactory,
	ListenerEvent<Any?>,
	TimedDataConsumer,
	ControllerTask,
	SessionTask,
	PlayerTask,
	DownloadCallback,
	CodecScoreProvider<Any?> {

	/**
	 * The first argument is dropped and kind is always 19, which is the applyTo branch that stores
	 * the PendingIntent as the controller's session activity.
	 */
	constructor(ignoredKind: Int, pendingIntent: PendingIntent) : this(19, pendingIntent as Any?)

	/**
	 * Kind 14 keeps only the counters. In invoke, kind 14 reaches the else branch, which hands
	 * them to an AnalyticsListener.
	 */
	constructor(collector: AnalyticsCollector, counters: DecodeCounters) : this(14, counters)

	/**
	 * Payload must be an EnumAdapter, and each call builds a new ApiHttpDataSource from its client
	 * and headers.
	 */
	override fun createInfo(): StreamSource {
		val factory = payload as EnumAdapter
		return ApiHttpDataSource(factory.client, factory.headers)
	}

	/**
	 * Payload is the list of rule entries to load, and file holds the shared weights. A missing
	 * weights file, a truncated weights file, a failed alias lookup or a failed RuleSet
	 * constructor each leave the bundle null, and then no entry is processed.
	 */
	override fun loadCachedRules(file: File) {
		val rules = payload as ArrayList<RuleEntry>
		var weights: HashMap<String, WeightTensor>? = null
		if (!CrashGuard.isCrashing(ModelFiles::class.java)) {
			try {
				try {
					val stream = FileInputStream(file)
					val input = DataInputStream(stream)
					// The array is sized from stream.available() and filled in one readFully. The
					// finally block closes the DataInputStream, and with it the file stream, even
					// when the read throws.
					val bytes = try {
						ByteArray(stream.available()).also { input.readFully(it) }
					} finally {
						input.close()
					}
					val available = bytes.size
					// Layout: 4-byte little-endian header length, a JSON header of tensor shapes, then the float data.
					if (available >= 4) {
						val header = ByteBuffer.wrap(bytes, 0, 4)
						header.order(ByteOrder.LITTLE_ENDIAN)
						// Worked example: header bytes 10 00 00 00 give headerLength 16. The JSON
						// then spans bytes 4 to 19, and the tensor data starts at offset 20.
						val headerLength = header.int
						var offset = headerLength + 4
						if (available >= offset) {
							val json = JSONObject(String(bytes, 4, headerLength, Charsets.UTF_8))
							val names = json.names()
							val length = names.length()
							val keys = arrayOfNulls<String>(length)
							for (i in 0 until length) {
								keys[i] = names.getString(i)
							}
							// Tensor data is read in sorted key order, not in the JSON object's
							// iteration order, so the file's float data must be laid out in that
							// same sorted order.
							if (length > 1) {
								Arrays.sort(keys)
							}
							val parsed = HashMap<String, WeightTensor>()
							var truncated = false
							for (key in keys) {
								if (key != null) {
									val shapeArray = json.getJSONArray(key)
									val rank = shapeArray.length()
									val shape = IntArray(rank)
									// count is the product of the dimensions. Shape [3, 4] gives
									// count 12 and byteCount 48, and a rank-0 shape gives count 1.
									var count = 1
									for (dim in 0 until rank) {
										shape[dim] = shapeArray.getInt(dim)
										count *= shape[dim]
									}
									val byteCount = count * 4
									val end = offset + byteCount
									// If one tensor runs past the end of the file, the loop stops
									// and the whole parsed map is dropped, so partial weights are
									// never returned.
									if (end > available) {
										truncated = true
										break
									}
									val data = ByteBuffer.wrap(bytes, offset, byteCount)
									data.order(ByteOrder.LITTLE_ENDIAN)
									val tensor = WeightTensor(shape)
									data.asFloatBuffer().get(tensor.data, 0, count)
									parsed[key] = tensor
									offset = end
								}
							}
							if (!truncated) {
								weights = parsed
							}
						}
					}
				} catch (e: Exception) {
				}
			} catch (e: Throwable) {
				// Ordinary exceptions are swallowed by the inner catch and leave weights null.
				// Only other Throwables reach this catch and are recorded against ModelFiles. The
				// isCrashing check then guards later calls.
				CrashGuard.record(ModelFiles::class.java, e)
			}
		}
		var renamed: HashMap<String, WeightTensor>? = null
		if (weights != null) {
			val mapped = HashMap<String, WeightTensor>()
			// The alias table is fetched under the same CrashGuard pattern, and any failure yields
			// null aliases.
			val aliases = if (!CrashGuard.isCrashing(RuleSet::class.java)) {
				try {
					RuleSet.keyAliases
				} catch (e: Throwable) {
					CrashGuard.record(RuleSet::class.java, e)
					null
				}
			} else {
				null
			}
			var missingAlias = false
			for ((weightKey, tensor) in weights) {
				var key = weightKey
				// Null aliases make every non-empty weights map fail the rename. An empty weights
				// map never enters the loop, so it is kept.
				if (aliases == null) {
					missingAlias = true
					break
				}
				// A key that is absent from the alias table keeps its own name. A key that is
				// present but maps to null aborts the whole rename.
				if (aliases.containsKey(weightKey)) {
					val alias = aliases[weightKey] as String?
					if (alias == null) {
						missingAlias = true
						break
					}
					key = alias
				}
				mapped[key] = tensor
			}
			if (!missingAlias) {
				renamed = mapped
			}
		}
		val bundle = if (renamed != null) {
			try {
				RuleSet(renamed)
			} catch (e: Exception) {
				null
			}
		} else {
			null
		}
		if (bundle != null) {
			for (entry in rules) {
				val builder = StringBuilder().append(entry.name).append('_')
				// The name is built from the entry name and an underscore, with versionId and
				// "_rule" passed to StringHelpers.appendAndBuild on the same builder.
				val fileName = StringHelpers.appendAndBuild(entry.versionId, "_rule", builder)
				val ruleUrl = entry.ruleUrl
				val item = DownloadItem(entry, 26, bundle)
				val ruleFile = File(ModelFiles.rulesDirectory(), fileName)
				// A download starts only when a URL exists and the file is not already on disk.
				// The task receives item as its callback. Otherwise item loads the existing or
				// expected file directly.
				if (ruleUrl != null && !ruleFile.exists()) {
					RuleDownloadTask(ruleUrl, ruleFile, item).execute()
					continue
				}
				item.loadCachedRules(ruleFile)
			}
		}
	}

	override fun accept(value: Any?) {
		when (kind) {
			6 -> {
				val writer = payload as SubtitleSampleWriter
				val cues = value as TimedCues
				val sample = EncodedSample(cues.startTimeUs, CueEncoder.encode(cues.cues, cues.durationUs))
				writer.samples.add(sample)
				val seekTimeUs = writer.seekTimeUs
				// -9223372036854775807 marks an unset seek time.
				if (seekTimeUs == -9223372036854775807L || cues.endTimeUs >= seekTimeUs) {
					writer.writeSample(sample)
				}
				return
			}
			7 -> {
				(payload as ListBuilder).add(value as TimedCues)
				return
			}
			else -> {
				// Every kind other than 6 and 7 lands here, with payload taken as a Surface and
				// the value as the player that receives it.
				val surface = payload as Surface
				(value as SessionPlayer).setSurface(surface)
				return
			}
		}
	}

	/**
	 * Kind 16 routes the data through the SEI reader's outputs, and every other kind uses the
	 * user-data reader's outputs.
	 */
	override fun consume(presentationTimeUs: Long, data: ByteArrayReader) {
		when (kind) {
			16 -> {
				CaptionUtil.consumeSei(presentationTimeUs, data, (payload as SeiMessageReader).outputs as Array<SampleOutput>)
				return
			}
			else -> {
				CaptionUtil.consumeUserData(presentationTimeUs, data, (payload as UserDataMessageReader).outputs as Array<SampleOutput>)
				return
			}
		}
	}

	/**
	 * The controller is ignored, and the player goes to the consumer held in payload.
	 */
	override fun runWith(player: SessionPlayer, controller: ControllerRecord) {
		(payload as ValueConsumer<Any?>).accept(player)
	}

	override fun perform(stub: SessionStub, controller: ControllerRecord, sequence: Int): Any? {
		val target = payload
		when (kind) {
			22 -> return stub.applyItems(controller, target as ImmutableSeq)
			24 -> {
				val request = target as SessionRequest
				return (stub as LibrarySessionStub).applyRequest(controller, request)
			}
			else -> {
				// Any kind other than 22 and 24 treats payload as a PlayerTask. On a released
				// stub, nothing runs and no result is dispatched, but the same DoneFuture.EMPTY is
				// still returned.
				val task = target as PlayerTask
				if (!stub.isReleased()) {
					task.runWith(stub.player, controller)
					SessionTasks.dispatchResult(stub, controller, sequence, ResultFactory(0))
				}
				return DoneFuture.EMPTY
			}
		}
	}

	/**
	 * Returns 1 only when the codec's MIME type equals the sample MIME type or its alternative,
	 * and the codec supports both the format and its profile. Otherwise it returns 0.
	 */
	override fun matchRule(rule: Any?): Int {
		val format = payload as PlayerStateHolder
		val codec = rule as CodecInfo
		return if ((codec.mimeType.equals(format.sampleMimeType) || codec.mimeType.equals(IoUtils.alternativeMimeType(format))) &&
			codec.isFormatSupported(format, false) && codec.isProfileSupported(format)
		) 1 else 0
	}

	override fun create(configuration: OpenHelperConfiguration): OpenHelper {
		val context = payload as Context
		val name = configuration.name as String?
		val callback = configuration.callback as OpenHelperCallback?
		if (callback == null) {
			throw IllegalArgumentException("Must set a callback to create the configuration.")
		}
		if (name == null || name.isEmpty()) {
			throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
		}
		OpenHelperConfiguration(context, name, callback, true, true)
		return FrameworkOpenHelper(context, name, callback, true, true)
	}

	/**
	 * Multiplies the factory's current ratio by the argument, so a current ratio of 1.5 and an
	 * argument of 2 give 3.0.
	 */
	fun scaleByRatio(ratio: Float): Float {
		val factory = payload as SubtitleParserFactory
		return factory.ratioSource.currentRatio() * ratio
	}

	override fun runTask(): Any? {
		when (kind) {
			1 -> {
				val store = (payload as MetricsStore) as EventBatch
				val builder = MetricsBuilder(1, false)
				// The builder is reset to an empty per-source list, with no window, no global
				// metrics and an empty namespace, before the cursor task fills it.
				builder.window = null
				builder.logSourceMetrics = ArrayList()
				builder.globalMetrics = null
				builder.appNamespace = ""
				val db = store.openDatabase()
				db.beginTransaction()
				try {
					// setTransactionSuccessful runs only after withCursor returns. If it throws,
					// endTransaction in the finally block ends the transaction without marking it
					// successful.
					return (EventBatch.withCursor(
						db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", emptyArray<String>()),
						EventStoreTask(store, HashMap(), builder, 3),
					) as MetricsSnapshot).also { db.setTransactionSuccessful() }
				} finally {
					db.endTransaction()
				}
			}
			2 -> {
				val store = (payload as EventStore) as EventBatch
				// Example: now 10,000 ms with a clean-up age of 3,000 ms gives a cutoff of 7,000,
				// so events stamped before 7,000 are counted and deleted.
				val cutoff = store.clock.now() - store.storeConfig.eventCleanUpAge
				val db = store.openDatabase()
				db.beginTransaction()
				return try {
					val args = arrayOf(cutoff.toString())
					val cursor = db.rawQuery(
						"SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
						args,
					)
					// Drops are recorded per transport before the delete and with the same args,
					// inside one transaction, so the counts match the rows removed.
					try {
						while (cursor.moveToNext()) {
							store.recordLogEventDropped(cursor.getInt(0), MessageKey.MESSAGE_TOO_OLD, cursor.getString(1))
						}
					} finally {
						cursor.close()
					}
					// The delete's return value becomes the task result, and the transaction is
					// marked successful only after the delete returns.
					db.delete("events", "timestamp_ms < ?", args).also {
						db.setTransactionSuccessful()
					}
				} finally {
					db.endTransaction()
				}
			}
			3 -> {
				val store = (payload as MetricsUploader).store as EventBatch
				val db = store.openDatabase()
				db.beginTransaction()
				try {
					db.compileStatement("DELETE FROM log_event_dropped").execute()
					// The current clock time is written into the SQL text itself, and it is
					// committed together with clearing log_event_dropped.
					db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=${store.clock.now()}").execute()
					db.setTransactionSuccessful()
				} finally {
					db.endTransaction()
				}
				return null
			}
			else -> {
				val task = payload as EventMapTask
				// The store runs ServiceAdapter(12) in a transaction, and each TransportTarget it
				// returns is passed to the scheduler with 1 and false.
				for (tokenId in (task.store as EventBatch).inTransaction(ServiceAdapter(12)) as Iterable<TransportTarget>) {
					task.scheduler.schedule(tokenId, 1, false)
				}
				return null
			}
		}
	}

	override fun invoke(listener: Any?) {
		when (kind) {
			10 -> {
				val cues = payload as CueBatch
				(listener as PlayerListener).onCueBatch(cues)
				return
			}
			11 -> {
				val wrapper = payload as PlayerWrapper
				(listener as PlayerListener).onMetadataChanged(wrapper.state.metadata)
				return
			}
			12 -> {
				val settings = payload as PlaybackSettings
				(listener as PlayerListener).onPlaybackSettingsChanged(settings)
				return
			}
			else -> {
				val counters = payload as DecodeCounters
				(listener as AnalyticsListener).onCountersUpdated(counters)
				return
			}
		}
	}

	override fun applyTo(controller: ControllerImpl) {
		when (kind) {
			18 -> {
				val position = payload as PositionSnapshot
				// A position is applied only while connected and with no pending updates. It must
				// also be newer than the current snapshot and pass PositionChecks.canReplace.
				if (controller.isConnected() && controller.pendingUpdates.isEmpty()) {
					val current = controller.playerInfo.positionSnapshot
					if (current.timestampMs < position.timestampMs && PositionChecks.canReplace(position, current)) {
						controller.playerInfo = controller.playerInfo.withPosition(position)
					}
				}
				return
			}
			19 -> {
				val activity = payload as PendingIntent
				// The activity is replaced only when it differs from the stored one, and the
				// thread check runs only in that case.
				if (controller.isConnected() && !Objects.equals(controller.sessionActivity, activity)) {
					controller.sessionActivity = activity
					val shell = controller.shell
					StateChecks.check(Looper.myLooper() == shell.handler.looper)
				}
				return
			}
			20 -> {
				val shell = controller.shell
				val extras = payload as Bundle
				if (controller.isConnected()) {
					// The previous values are captured before recomputing so that the comparisons
					// below can detect a change.
					val previousButtons = controller.resolvedButtonPreferences
					val previousLayout = controller.resolvedCustomLayout
					controller.sessionExtras = extras
					// Preferences are resolved before the custom layout because
					// resolveCustomLayout takes the freshly resolved preferences as input.
					// Reversing the order would feed it stale preferences.
					controller.resolvedButtonPreferences = ControllerImpl.resolveButtonPreferences(
						controller.buttonPreferences,
						controller.customLayout,
						controller.sessionCommands,
						controller.availablePlayerCommands,
						extras,
					)
					controller.resolvedCustomLayout = ControllerImpl.resolveCustomLayout(
						controller.resolvedButtonPreferences,
						controller.customLayout,
						controller.sessionExtras,
						controller.sessionCommands,
						controller.availablePlayerCommands,
					)
					val buttonsUnchanged = controller.resolvedButtonPreferences.equals(previousButtons)
					val layoutUnchanged = controller.resolvedCustomLayout.equals(previousLayout)
					StateChecks.check(Looper.myLooper() == shell.handler.looper)
					val listener = shell.listener
					// Listeners hear about a layout change when the resolved button preferences
					// or the resolved custom layout differ.
					if (!buttonsUnchanged || !layoutUnchanged) {
						listener.onLayoutChanged()
					}
				}
				return
			}
			else -> {
				val state = payload as ConnectionState
				val token = controller.token
				val shell = controller.shell
				// A stored binder means a connection result was already handled, so a repeat one
				// releases the shell instead of being applied.
				if (controller.sessionBinder != null) {
					LogUtil.warn(
						"MCImplBase",
						"Cannot be notified about the connection result many times. Probably a bug or malicious app.",
					)
					shell.release()
				} else {
					val binder = state.sessionBinder
					val buttons = state.commandButtons
					val extras = state.extras
					controller.sessionBinder = binder
					controller.sessionActivity = state.sessionActivity
					controller.sessionCommands = state.sessionCommands
					controller.sessionPlayerCommands = state.sessionPlayerCommands
					controller.controllerPlayerCommands = state.controllerPlayerCommands
					// The available commands must be combined before resolving, because both
					// resolve calls take them as input.
					val available = ControllerImpl.combineCommands(controller.sessionPlayerCommands, controller.controllerPlayerCommands)
					controller.availablePlayerCommands = available
					val layout = state.customLayout
					controller.customLayout = layout
					controller.buttonPreferences = state.buttonPreferences
					controller.resolvedButtonPreferences = ControllerImpl.resolveButtonPreferences(
						controller.buttonPreferences,
						layout,
						controller.sessionCommands,
						available,
						extras,
					)
					controller.resolvedCustomLayout = ControllerImpl.resolveCustomLayout(
						controller.resolvedButtonPreferences,
						controller.customLayout,
						extras,
						controller.sessionCommands,
						controller.availablePlayerCommands,
					)
					val buttonsByAction = IndexedBuilder(4, 9)
					for (index in 0 until buttons.size) {
						val button = buttons.get(index) as CommandButtonEntry
						val command = button.command
						// Code 0 marks a custom command keyed by its action.
						if (command != null && command.code == 0) {
							buttonsByAction.put(command.customAction, button)
						}
					}
					buttonsByAction.build()
					controller.playerInfo = state.playerInfo
					var platformToken = state.platformToken
					// The state's platform token wins, with the token's own as fallback. No
					// MediaController is created when both are null.
					if (platformToken == null) {
						platformToken = token.impl.platformToken
					}
					if (platformToken != null) {
						controller.platformController = MediaController(controller.context, platformToken)
					}
					// If linkToDeath fails, the shell is released and the method returns before
					// connectedToken is set or connected is raised.
					try {
						state.sessionBinder.asBinder().linkToDeath(controller.deathRecipient, 0)
					} catch (e: RemoteException) {
						shell.release()
						return
					}
					val details = token.impl
					controller.connectedToken = SessionTokenInfo(
						details.uid,
						state.libraryVersion,
						state.interfaceVersion,
						details.packageName,
						state.sessionBinder,
						state.tokenExtras,
						platformToken,
					)
					controller.sessionExtras = extras
					StateChecks.check(Looper.myLooper() == shell.handler.looper)
					// This check fails if the shell was already connected, so the flag flips from
					// false to true at most once per shell.
					StateChecks.check(!shell.connected)
					shell.connected = true
					val tracker = shell.connectionTracker
					tracker.connected = true
					// Once connected, any controller waiting on the tracker is completed.
					val pending = tracker.pendingController
					if (pending != null) {
						tracker.complete(pending)
					}
				}
				return
			}
		}
	}
}
