/*
 * Loads or creates a keyset for build(), keeps it hex-encoded in SharedPreferences and wraps it in
 * a master cipher from the Android Keystore when one can be used. The same object also acts as an
 * annotation argument visitor: arguments go into a map, and visitEnd adds a LoadedAnnotation to a
 * list. As a Factory it builds an Uploader from providers, and as a root view provider it returns
 * a view. Every role casts the same seven untyped fields to its own types, so the caller must fill
 * the fields for the role it uses; a field holding another role's type throws ClassCastException.
 * In build(), readKeysetBytes decides between createNewKeyset, decryptKeyset and
 * parseKeysetHandle.
 */
package app.events

import descriptors.ClassDescriptor
import descriptors.SourceElement

import model.LoadedKeyset
import app.worker.WorkSpec

import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.Icon
import android.preference.PreferenceManager
import android.support.v4.media.session.u_2
import android.util.Log
import android.view.View

import androidx.work.impl.WorkDatabase

import adapters.AnnotationVisitorAdapter
import annotations.LoadedAnnotation
import backends.BackendRegistry
import binding.RootViewProvider
import clock.WallTimeClock
import encoding.HexCodec
import foreground.ForegroundProcessor
import inject.Factory
import jvm.JvmAnnotationIds
import keyset.KeyTemplateData
import keyset.KeysetHolder
import keyset.KeysetInfoUtil
import keystore.KeystoreClient
import keystore.ManagedKeyset
import keystore.MasterCipher
import names.ClassId
import names.SimpleName
import persistence.ClientHealthMetricsStore
import persistence.EventStore
import pip.PipActionReceiver
import platform.Platform
import providers.InstanceProvider
import synchronization.SynchronizationGuard
import taskexecutor.TaskExecutor
import timing.UptimeClock
import workmanager.Configuration
import workmanager.RuntimeExtras

import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.firebase.messaging.q_2

import reflect.descriptors.AnnotationArgumentVisitor
import reflect.descriptors.AnnotationArrayArgumentVisitor

import java.io.ByteArrayInputStream
import java.io.CharConversionException
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyStoreException
import java.security.ProviderException
import java.util.concurrent.Executor

import loader.AnnotationLoader

import one.video.controls.view.faskseek.FastSeekView

import constants.ClassLiteralValue
import constants.ConstantValue
import constants.EnumValue
import constants.KClassValue
import constants.NormalClassValue

import proto.EncryptedKeysetProto
import proto.KeyStatus
import proto.KeysetProto
import proto.KeysetProtoBuilder

import to.telnetor.android.core.configs.AppConfigV1

/**
 * Shared holder for several roles (keyset manager builder, worker builder, annotation
 * argument visitor, factory, view binding); the fields are reused by each role.
 */
class KeysetStore : Factory, RootViewProvider, AnnotationArgumentVisitor {

    /**
     * Holds a Context for the keyset role, an AnnotationLoader for the visitor methods, an
     * InstanceProvider for get(), and a FastSeekView for getRoot().
     */
    @JvmField var context: Any? = null
    /**
     * Holds the preference key for the keyset role and the argument HashMap that putArgument fills
     * and visitEnd reads; get() reads a provider from it.
     */
    @JvmField var keysetName: Any? = null
    /**
     * Holds the preferences file name for the keyset role, where null selects the default
     * preferences; visitEnd reads an AnnotationLoader from it and buildDeviceKey reads an
     * AppConfigV1.
     */
    @JvmField var prefName: Any? = null
    /**
     * Holds the Keystore alias for the keyset role, and a non-null value makes build() take the
     * encrypted path; visitEnd reads a ClassDescriptor from it and clearPrefs reads
     * SharedPreferences.
     */
    @JvmField var masterKeyName: Any? = null
    /**
     * Holds the MasterCipher from readOrCreateMasterKey or decryptKeyset; null makes
     * createNewKeyset store the keyset in plaintext. visitEnd reads the annotation's ClassId from
     * it.
     */
    @JvmField var aead: Any? = null
    /**
     * Holds the KeyTemplateData for createNewKeyset and the output list that visitEnd appends to.
     */
    @JvmField var keyTemplate: Any? = null
    /**
     * Receives the keyset that build() produces; visitEnd reads a SourceElement from it.
     */
    @JvmField var keysetHolder: Any? = null

    /**
     * Leaves every field null, so the caller must assign the fields its role needs before calling
     * any method.
     */
    constructor()

    constructor(
        context: Context,
        configuration: Configuration,
        workTaskExecutor: TaskExecutor,
        foregroundProcessor: ForegroundProcessor,
        workDatabase: WorkDatabase,
        workSpec: WorkSpec,
        tags: ArrayList<*>
    ) {
        this.context = configuration
        this.keysetName = workTaskExecutor
        this.prefName = foregroundProcessor
        this.masterKeyName = workDatabase
        this.aead = workSpec
        this.keyTemplate = tags
        // Keeps the application context, not the context passed in, so the stored reference lives
        // as long as the application.
        this.keysetHolder = context.applicationContext
        RuntimeExtras()
    }

    /**
     * Ignores its argument, so every field stays null.
     */
    constructor(i: Int)

    /**
     * Handles a nested annotation argument: the loader creates a child visitor that writes into a
     * fresh list. The returned adapter carries that child, this visitor as its parent, the
     * argument name and the list.
     */
    override fun visitAnnotation(classId: ClassId, name: SimpleName?): AnnotationArgumentVisitor {
        val list: ArrayList<Any?> = arrayListOf()
        val loader: AnnotationLoader = context as AnnotationLoader
        val source = SourceElement.NO_SOURCE
        val visitor: KeysetStore = loader.loadAnnotationVisitor(classId, source, list)

        val adapter = AnnotationVisitorAdapter()
        adapter.visitor = visitor
        adapter.parent = this
        adapter.name = name
        adapter.elements = list
        adapter.delegate = visitor
        return adapter
    }

    /**
     * Locks this instance and the shared ManagedKeyset.LOCK, so builds in the same process cannot
     * interleave their reads and writes of the preference. When nothing is stored, it first gets a
     * cipher if an alias is set and then creates and saves a new keyset. When bytes are stored and
     * an alias is set, it decrypts them, otherwise it parses them as plaintext. The ManagedKeyset
     * receives this object, whose keysetHolder is set by then.
     */
    @Synchronized
    fun build(): ManagedKeyset {
        if (keysetName == null) throw IllegalArgumentException("keysetName cannot be null")
        synchronized(ManagedKeyset.LOCK) {
            val bytes = readKeysetBytes(context as Context, keysetName as String?, prefName as String?)
            if (bytes == null) {
                // If readOrCreateMasterKey returns null because the Keystore cannot be used, aead
                // stays null and the new keyset is saved unencrypted.
                if (masterKeyName != null) aead = readOrCreateMasterKey()
                keysetHolder = this.createNewKeyset()
            } else if (masterKeyName != null) {
                keysetHolder = decryptKeyset(bytes)
            } else {
                keysetHolder = parseKeysetHandle(bytes)
            }
            return ManagedKeyset(this)
        }
    }

    /**
     * Finishes one annotation. A repeatable container is dropped when its value argument is a
     * class literal for a normal class that the loader ignores. Any annotation whose own class is
     * ignored is also dropped. In every other case the collected arguments are added as a
     * LoadedAnnotation.
     */
    @Suppress("UNCHECKED_CAST")
    override fun visitEnd() {
        val loader = this.prefName as AnnotationLoader
        val annotationClassId = this.aead as ClassId
        val arguments = this.keysetName as HashMap<SimpleName?, ConstantValue>

        var skip = false
        if (annotationClassId == JvmAnnotationIds.REPEATABLE_CONTAINER) {
            val valueArgument = arguments[SimpleName.identifier("value")]
            // If the value argument is missing or is not a class literal, classValue is null and
            // only the container's own class id is checked.
            val classValue: ConstantValue? = valueArgument as? KClassValue
            if (classValue != null) {
                val normalClass = classValue.value as? NormalClassValue
                if (normalClass != null) {
                    skip = loader.isIgnored(normalClass.literal.classId)
                }
            }
        }
        if (skip || loader.isIgnored(annotationClassId)) {
            return
        }
        (this.keyTemplate as MutableList<Any?>).add(
            LoadedAnnotation((this.masterKeyName as ClassDescriptor).getDefaultType(), arguments, this.keysetHolder as SourceElement)
        )
    }

    override fun visitEnum(name: SimpleName?, enumClassId: ClassId, enumEntryName: SimpleName) {
        putArgument(name, EnumValue(enumClassId, enumEntryName))
    }

    /**
     * Needs keyTemplate. Builds a keyset from an empty builder plus one key from the template,
     * makes that key primary, then writes it under keysetName, encrypted when aead is set. A
     * failed write throws IOException.
     */
    fun createNewKeyset(): KeysetHolder {
        if (keyTemplate == null) throw GeneralSecurityException("cannot read or generate keyset")

        val value = KeysetHolder(3, KeysetProto.newBuilder())
        val template = keyTemplate as KeyTemplateData
        synchronized(value) {
            value.add(template.proto)
        }
        // The builder started empty, so the only key in it is the one added from the template, and
        // the first key info's id names that key.
        val intValue: Int = KeysetInfoUtil.infoOf(value.handle().keyset as KeysetProto).getFirstKeyInfo().getId()
        synchronized(value) {
            // Searches the keys in order for that id. If the end of the list is reached, it
            // throws. A key that is found must be ENABLED before it can become primary. For
            // example, one enabled key with id 42 matches at index 0 and becomes primary 42.
            var index = 0
            while (true) {
                if (index >= ((value.builder as KeysetProtoBuilder).b as KeysetProto).getKeyCount()) {
                    throw GeneralSecurityException("key not found: $intValue")
                }
                val key = ((value.builder as KeysetProtoBuilder).b as KeysetProto).getKey(index)
                if (key.getKeyId() == intValue) {
                    if (key.getStatus() != KeyStatus.ENABLED) {
                        throw GeneralSecurityException("cannot set key as primary because it's not enabled: $intValue")
                    }
                    val builder = value.builder as KeysetProtoBuilder
                    builder.e()
                    KeysetProto.setPrimaryKeyId(builder.b as KeysetProto, intValue)
                    break
                }
                index++
            }
        }

        val context = this.context as Context
        val keysetName = this.keysetName as String?
        val prefName = this.prefName as String?
        if (keysetName == null) {
            throw IllegalArgumentException("keysetName cannot be null")
        }
        val applicationContext: Context = context.applicationContext
        // Picks the preferences file the same way readKeysetBytes does, so a later build() reads
        // from the file written here.
        val editor: SharedPreferences.Editor = if (prefName == null) {
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
        } else {
            applicationContext.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit()
        }
        if (aead != null) {
            val handle = value.handle()
            val cipher = aead as MasterCipher
            // The associated data is empty, and the check below decrypts with the same empty
            // array.
            val associatedData = ByteArray(0)
            val keyset = handle.keyset as KeysetProto
            val encrypted: ByteArray = cipher.encrypt(keyset.e(), associatedData)
            try {
                // Decrypts the new ciphertext and compares it with the original keyset before
                // anything is stored. A cipher that cannot reverse its own output fails here
                // instead of leaving data in preferences that can never be read. A parse failure
                // is reported as corrupted key material.
                if (KeysetProto.parseFrom(cipher.decrypt(encrypted, associatedData), ExtensionRegistryLite.a()) != keyset) {
                    throw GeneralSecurityException("cannot encrypt keyset")
                }
            } catch (e: InvalidProtocolBufferException) {
                throw GeneralSecurityException("invalid keyset, corrupted key material")
            }
            // The stored record holds the ciphertext together with the keyset info computed from
            // the plaintext keyset.
            val builder = EncryptedKeysetProto.newBuilder()
            val encryptedBytes = ByteString.copyFrom(encrypted, 0, encrypted.size)
            builder.e()
            EncryptedKeysetProto.setEncryptedKeyset(builder.b as EncryptedKeysetProto, encryptedBytes)
            val info = KeysetInfoUtil.infoOf(keyset)
            builder.e()
            EncryptedKeysetProto.setKeysetInfo(builder.b as EncryptedKeysetProto, info)
            // commit() writes synchronously and returns false on failure, and that false is turned
            // into an IOException.
            if (!editor.putString(keysetName, HexCodec.encode((builder.b() as EncryptedKeysetProto).e())).commit()) {
                throw IOException("Failed to write to SharedPreferences")
            }
        } else if (!editor.putString(keysetName, HexCodec.encode((value.handle().keyset as KeysetProto).e())).commit()) {
            throw IOException("Failed to write to SharedPreferences")
        }
        return value
    }

    /**
     * Resolves each provider again on every call and builds an Uploader from the results, with a
     * new wall clock and a new uptime clock each time.
     */
    override fun get(): Any {
        val context = (this.context as InstanceProvider).get() as Context
        val backendRegistry = (keysetName as InstanceProvider).get() as BackendRegistry
        val eventStore = (prefName as InstanceProvider).get() as EventStore
        val workScheduler = (keysetHolder as u_2).get() as WorkScheduler
        val executor = (masterKeyName as InstanceProvider).get() as Executor
        val guard = (aead as InstanceProvider).get() as SynchronizationGuard
        val wallClock = WallTimeClock()
        val uptimeClock = UptimeClock(20)
        val metricsStore = (keyTemplate as InstanceProvider).get() as ClientHealthMetricsStore
        return Uploader(context, backendRegistry, eventStore, workScheduler, executor, guard, wallClock, uptimeClock, metricsStore)
    }

    /**
     * Throws ClassCastException if context holds anything other than a FastSeekView.
     */
    override fun getRoot(): View? {
        return context as FastSeekView
    }

    /**
     * Gets the cipher for masterKeyName first. If the Keystore throws, it tries to parse the bytes
     * as a plaintext keyset; on success it logs a warning and returns that keyset, otherwise it
     * rethrows the Keystore error. If reading the encrypted record fails, it falls back the same
     * way and rethrows the original error when the plaintext parse also fails. This lets a keyset
     * that createNewKeyset saved without a cipher still load later.
     */
    fun decryptKeyset(bytes: ByteArray): KeysetHolder {
        try {
            aead = KeystoreClient().getCipher(masterKeyName as String?)
        } catch (e: GeneralSecurityException) {
            try {
                val result: KeysetHolder = parseKeysetHandle(bytes)
                Log.w("a", "cannot use Android Keystore, it'll be disabled", e)
                return result
            } catch (ex: IOException) {
                // Ignore exception
            }
            throw e
        } catch (ex: ProviderException) {
            try {
                val result: KeysetHolder = parseKeysetHandle(bytes)
                Log.w("a", "cannot use Android Keystore, it'll be disabled", ex)
                return result
            } catch (ignored: IOException) {
                // Ignore exception
            }
            throw ex
        }
        try {
            val t: ByteArrayInputStream = ByteArrayInputStream(bytes)
            val s: LoadedKeyset = LoadedKeyset.read(KeysetHolder(1, t), aead as MasterCipher?)
            return KeysetHolder(3, (s.keyset as KeysetProto).v() as KeysetProtoBuilder)
        } catch (ex: IOException) {
            try {
                return parseKeysetHandle(bytes)
            } catch (ignored: IOException) {
                // ignored
            }
            throw ex
        } catch (ex: GeneralSecurityException) {
            try {
                return parseKeysetHandle(bytes)
            } catch (ignored: IOException) {
                // ignored
            }
            throw ex
        }
    }

    /**
     * Generates the key if it is missing, and returns null if that step throws, so the caller
     * stores the keyset in plaintext. If getting the cipher then fails, a key that already existed
     * raises KeyStoreException. A key that was just generated only logs a warning and returns
     * null.
     */
    fun readOrCreateMasterKey(): MasterCipher? {
        val keysetManager = KeystoreClient()
        var keyGenerated = false
        try {
            keyGenerated = KeystoreClient.generateKeyIfMissing(masterKeyName as String?)
        } catch (ex: GeneralSecurityException) {
            Log.w("a", "cannot use Android Keystore, it'll be disabled", ex)
            return null
        } catch (ex: ProviderException) {
            Log.w("a", "cannot use Android Keystore, it'll be disabled", ex)
            return null
        }
        try {
            return keysetManager.getCipher(masterKeyName as String?)
        } catch (ex: GeneralSecurityException) {
            if (!keyGenerated) {
                throw KeyStoreException("the master key ${masterKeyName as String?} exists but is unusable", ex)
            }
            Log.w("a", "cannot use Android Keystore, it'll be disabled", ex)
        } catch (ex: ProviderException) {
            if (!keyGenerated) {
                throw KeyStoreException("the master key ${masterKeyName as String?} exists but is unusable", ex)
            }
            Log.w("a", "cannot use Android Keystore, it'll be disabled", ex)
        }
        return null
    }

    /**
     * Hands array arguments to a separate visitor built from the loader, the argument name and
     * this visitor.
     */
    override fun visitArray(name: SimpleName?): AnnotationArrayArgumentVisitor = q_2(this.context as AnnotationLoader, name, this)

    override fun visitClassLiteral(name: SimpleName?, value: ClassLiteralValue): Unit {
        putArgument(name, KClassValue(value))
    }

    /**
     * Turns the raw value into a ConstantValue through the loader before storing it under name.
     */
    override fun visit(name: SimpleName?, value: Any?): Unit {
        putArgument(name, AnnotationLoader.createConstantValue(this.context as AnnotationLoader, name, value))
    }

    /**
     * Every scalar visitor method ends here. A repeated name replaces the earlier value, and a
     * null name is a valid HashMap key.
     */
    @Suppress("UNCHECKED_CAST")
    fun putArgument(name: SimpleName?, value: ConstantValue) {
        (this.keysetName as HashMap<SimpleName?, ConstantValue>)[name] = value
    }

    companion object {
        @JvmField
        var initialized: Boolean = false

        /**
         * Joins Platform.android and the deviceId from the AppConfigV1 in prefName with "--".
         */
        @JvmStatic
        fun buildDeviceKey(ks: KeysetStore): String = "${Platform.android}--${(ks.prefName as AppConfigV1).deviceId}"

        /**
         * Removes every entry from the SharedPreferences held in masterKeyName. apply() writes
         * asynchronously, unlike the commit() calls in createNewKeyset.
         */
        @JvmStatic
        fun clearPrefs(ks: KeysetStore) {
            val editor = (ks.masterKeyName as SharedPreferences).edit().clear()
            editor.apply()
        }

        /**
         * Uses resource i as the icon, tinted white, and string resource j as both title and
         * description. It broadcasts an intent carrying k as INTENT_ID. k is also the request
         * code, so each distinct k gets its own immutable PendingIntent.
         */
        @JvmStatic
        fun createPipAction(context: Context, i: Int, j: Int, k: Int): RemoteAction {
            val t = context.getString(j)
            val c = Icon.createWithResource(context, i).setTint(Color.WHITE)
            val requestCode = PipActionReceiver.requestCode
            return RemoteAction(c, t, t, PendingIntent.getBroadcast(context, k, Intent("PipActionReceiver:intent_action").putExtra("INTENT_ID", k), PendingIntent.FLAG_IMMUTABLE))
        }

        /**
         * Reads a [ByteArray] with the keyset material from the [context] with the [prefName]
         * under the [keysetName] key.
         *
         * @return null, if there is no such shared preferences of the keyset, otherwise the keyset material.
         * @throws IOException if the secret key material cannot be obtained
         * @throws IllegalArgumentException if `keysetName` is null
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readKeysetBytes(context: Context, keysetName: String?, prefName: String?): ByteArray? {
            if (keysetName == null) {
                throw IllegalArgumentException("keysetName cannot be null")
            }
            val applicationContext: Context = context.applicationContext
            val sharedPreferences: SharedPreferences = if (prefName == null) {
                PreferenceManager.getDefaultSharedPreferences(applicationContext)
            } else {
                applicationContext.getSharedPreferences(prefName, Context.MODE_PRIVATE)
            }
            return try {
                // A missing key returns null, and build() treats that as a signal to create a
                // keyset. A value of the wrong type or bad hex is rethrown as
                // CharConversionException, which is an IOException.
                val keysetHex = sharedPreferences.getString(keysetName, null) ?: return null
                HexCodec.decode(keysetHex)
            } catch (e: ClassCastException) {
                throw CharConversionException("can't read keyset; the pref value $keysetName is not a valid hex string")
            } catch (e: IllegalArgumentException) {
                throw CharConversionException("can't read keyset; the pref value $keysetName is not a valid hex string")
            }
        }

        /**
         * @param bytes the bytes of a serialized keyset.
         * @return the parsed [KeysetHolder]
         * @throws IOException if `bytes` does not contain a proto
         */
        @Throws(IOException::class)
        @JvmStatic
        fun parseKeysetHandle(bytes: ByteArray): KeysetHolder {
            // The stream is closed in finally even when parsing throws. A parse failure throws
            // InvalidProtocolBufferException, which is an IOException and is what the plaintext
            // fallbacks in decryptKeyset catch.
            val inputStream = ByteArrayInputStream(bytes)
            val keyset: KeysetProto = try {
                KeysetProto.parseFrom(inputStream, ExtensionRegistryLite.a())
            } finally {
                inputStream.close()
            }
            val handle: LoadedKeyset = LoadedKeyset.fromKeyset(keyset)
            return KeysetHolder(3, (handle.keyset as KeysetProto).v() as KeysetProtoBuilder)
        }
    }
}
