/*
 * Keeps three untyped slots, first, second and third, which each group of methods casts to its own
 * expected types. Image header methods read a ByteBuffer, a parser list and a pool;
 * styled-attribute lookups read a Context and a TypedArray; key building reads a key size, a tag
 * size and a variant; locale caching reads a LocaleList, a cached LocaleTagList and a lock. The
 * constructor or setter that filled the slots decides which methods can run without a
 * ClassCastException. The obtain factory pairs a Context with its styled attributes, and recycle
 * releases that TypedArray, after which lookups through it are no longer valid.
 */
package app.resources2

import M.m_2
import T1.k_2
import ac.O_2
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.LocaleList
import android.util.AttributeSet
import android.util.TypedValue
import com.bumptech.glide.load.ImageHeaderParser
import app.channel.z0_2
import app.events2.RootEvent
import ib.J_2
import java.io.Serializable
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import n5.f_2
import app.auth.session.d_2
import app.auth.session.e_2
import s.M_2
import s.q_2
import w5.u_2
import y.G_2

/**
 * Holds three loosely typed values whose meaning depends on the helper that uses them.
 */
class ResourceAccessor : v0.d_2, u_2 {
  /**
   * Its role varies by method: a lock for getLocaleList, a reusable TypedValue for getFont, a
   * variant for buildKeyParameters and a callback for unregister.
   */
  @JvmField
  var third: Any? = null
  @JvmField
  var first: Any? = null
  @JvmField
  var second: Any? = null

  constructor(first: Any?, second: Serializable?, third: Any?) {
    this.first = first
    this.second = second
    this.third = third
  }

  /**
   * Mode 3 fills all three slots with WeakHashMaps; any other mode leaves first and second null
   * and puts the J_2 that getLocaleList locks on into third.
   */
  constructor(mode: Int) {
    when (mode) {
      3 -> {
        first = WeakHashMap<Any?, Any?>()
        second = WeakHashMap<Any?, Any?>()
        third = WeakHashMap<Any?, Any?>()
      }
      else -> {
        third = J_2(21)
      }
    }
  }

  /**
   * Sets up the slots for the attribute lookups, which read the Context from first and the
   * TypedArray from second.
   */
  constructor(context: Context, array: TypedArray) {
    first = context
    second = array
  }

  /**
   * Leaves all slots null, for callers that fill them later, for example through setKeySizeBytes.
   */
  constructor()

  // Returns the first orientation found by any parser, rewinding the buffer after each attempt
  override fun a(): Int {
    val parsers = second as List<*>
    val buffer = J5.b.c(first as ByteBuffer)
    val arrayPool = third as m_2
    if (buffer != null) {
      val size = parsers.size
      for (i in 0 until size) {
        val parser = parsers[i] as f_2
        // Resetting the position in finally gives each parser the buffer from its start, even if
        // an earlier parser read partway or threw.
        val orientation = try {
          parser.b(buffer, arrayPool)
        } finally {
          (buffer as Buffer).position(0)
        }
        // -1 means no orientation was found, so with results -1 then 6 the loop returns 6 and
        // never asks the remaining parsers.
        if (orientation != -1) {
          return orientation
        }
      }
    }
    return -1
  }

  /**
   * The options pass straight through to BitmapFactory, so callers control sampling or bounds-only
   * decoding.
   */
  override fun b(options: BitmapFactory.Options): Bitmap? {
    val buffer = J5.b.c(first as ByteBuffer)
    return BitmapFactory.decodeStream(J5.a_2(buffer), null, options)
  }

  override fun c() {}

  @Suppress("UNCHECKED_CAST")
  override fun d(): ImageHeaderParser.ImageType {
    return Te.c_2.B(second as List<ImageHeaderParser>, J5.b.c(first as ByteBuffer))
  }

  @Throws(GeneralSecurityException::class)
  fun buildKeyParameters(): e_2 {
    // The slots are checked in order, so the exception names only the first missing value; the
    // result takes the key size from first, the tag size from second and the variant from third.
    val size = first as Int?
    if (size == null) {
      throw GeneralSecurityException("key size not set")
    }
    if ((second as Int?) == null) {
      throw GeneralSecurityException("tag size not set")
    }
    if ((third as d_2?) == null) {
      throw GeneralSecurityException("variant not set")
    }
    return e_2(size, (second as Int), (third as d_2))
  }

  /**
   * Prefers the resource-id lookup and falls back to the array's own list when the index is empty,
   * the id is 0, or that lookup yields null.
   */
  fun getColorStateList(index: Int): ColorStateList? {
    val array = second as TypedArray
    if (array.hasValue(index)) {
      val resourceId = array.getResourceId(index, 0)
      if (resourceId != 0) {
        val list = R1.b.c(first as Context, resourceId)
        if (list != null) {
          return list
        }
      }
    }
    return array.getColorStateList(index)
  }

  // Rebuilds the cached tags only when the default locale list has changed
  fun getLocaleList(): LocaleTagList {
    val localeList = LocaleList.getDefault()
    // Both the check and the update run under third's monitor, so first and second always change
    // together.
    synchronized(third as J_2) {
      val cached = second as LocaleTagList?
      if (cached == null || localeList !== (first as LocaleList?)) {
        val size = localeList.size()
        val tags = ArrayList<LocaleTag>(size)
        for (i in 0 until size) {
          tags.add(LocaleTag(localeList.get(i)))
        }
        val result = LocaleTagList(tags)
        first = localeList
        second = result
        return result
      }
      return cached
    }
  }

  /**
   * Unlike getColorStateList, a nonzero id returns whatever the lookup gives, null included, with
   * no fallback to the array.
   */
  fun getDrawable(index: Int): Drawable? {
    val array = second as TypedArray
    if (array.hasValue(index)) {
      val resourceId = array.getResourceId(index, 0)
      if (resourceId != 0) {
        return J2.c_2.z(first as Context, resourceId)
      }
    }
    return array.getDrawable(index)
  }

  /**
   * Returns null instead of reading the array when the attribute is missing or is not a resource
   * reference.
   */
  fun getDrawableIfKnown(index: Int): Drawable? {
    if ((second as TypedArray).hasValue(index)) {
      val resourceId = (second as TypedArray).getResourceId(index, 0)
      if (resourceId != 0) {
        val drawableManager = q_2.a()
        val context = first as Context
        return synchronized(drawableManager) {
          drawableManager.a.d(context, resourceId, true)
        }
      }
    }
    return null
  }

  /**
   * The TypedValue is created on first use and reused afterwards; the result is null when there is
   * no resource id or the context is restricted.
   */
  fun getFont(index: Int, style: Int, fontCallback: M_2?): Typeface? {
    val resourceId = (second as TypedArray).getResourceId(index, 0)
    if (resourceId != 0) {
      if ((third as TypedValue?) == null) {
        third = TypedValue()
      }
      val context = first as Context
      val typedValue = third as TypedValue
      if (!context.isRestricted) {
        return k_2.b(context, resourceId, typedValue, style, fontCallback, true, false)
      }
    }
    return null
  }

  fun recycle() {
    (second as TypedArray).recycle()
  }

  suspend fun sendEvent(event: RootEvent) {
    (second as z0_2).a(event)
  }

  /**
   * Returns at once; the event is sent later in first's scope, with O_2.a as the coroutine
   * context.
   */
  fun postEvent(event: RootEvent) {
    (first as CoroutineScope).launch(O_2.a) {
      sendEvent(event)
    }
  }

  @Throws(InvalidAlgorithmParameterException::class)
  fun setKeySizeBytes(keySize: Int) {
    // The size is in bytes and the message reports bits, so an input of 24 produces "Invalid key
    // size 192".
    if (keySize != 16 && keySize != 32) {
      throw InvalidAlgorithmParameterException(
        String.format("Invalid key size %d; only 128-bit and 256-bit AES keys are supported", keySize * 8)
      )
    }
    first = keySize
  }

  /**
   * Removes the callback from the list stored under the key, and writes the list back with m only
   * when it still has entries.
   */
  @Suppress("UNCHECKED_CAST")
  fun unregister() {
    val map = first as G_2<Any, Any>
    val key = second as String
    val providers = map.k(key) as MutableList<Any?>?
    providers?.remove(third as Function0<*>)
    if (providers != null && !providers.isEmpty()) {
      map.m(key, providers)
    }
  }

  companion object {
    @JvmStatic
    fun obtain(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int): ResourceAccessor {
      return ResourceAccessor(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0))
    }
  }
}
