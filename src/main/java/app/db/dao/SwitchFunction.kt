/*
 * Maps one argument to a result according to the kind fixed when the object is built. Some kinds
 * format values into quoted, placeholder or URL-encoded strings. One picks an interval from a
 * polling attempt count. Others delegate to auth helpers, or configure a builder in place and
 * return Unit. Most branches cast o to the type they expect, so a wrong or null argument throws.
 * Any kind outside 0 to 28 takes the else branch.
 */
package app.db.dao

import com.vk.id.internal.auth.app.SilentAuthInfoUtils
import com.vk.id.internal.auth.app.SilentAuthServicesProvider
import com.vk.id.internal.auth.app.VkAuthProviderInfo
import items.IdentifiedItem
import polling.FixedPollingScope
import polling.PollingScope
import values.QuotedValue

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

import kotlin.sequences.Sequence

/** One function object shared by several call sites; [kind] selects what [invoke] does. */
public class SwitchFunction(val kind: Int) : Function1<Any?, Any?> {
  override fun invoke(o: Any?): Any? {
    // Both values are read on every call, whatever the kind.
    val longType = b4.Q_2.e
    val stringType = b4.Q_2.n
    return when (kind) {
      // A null argument throws here, because the cast is to a non-null Long.
      0 -> o as Long
      1 -> {
        // Wraps the item's id in double quotes, so an id of 42 gives "42" with the quotes
        // included.
        val item = o as IdentifiedItem
        "\"" + item.id + "\""
      }
      2 -> {
        // Wraps the value's string form in single quotes.
        val value = o as QuotedValue
        "'" + value + "'"
      }
      3 -> {
        val receiver = o as f1.k_2
        receiver.h(f1.t_2.e, Unit)
        Unit
      }
      4 -> SilentAuthInfoUtils.a(o as ByteArray)
      5 -> SilentAuthServicesProvider.a(o as VkAuthProviderInfo)
      6 -> {
        val sequence = o as Sequence<*>
        sequence.iterator()
      }
      // Returns a Boolean, true only when the argument is null.
      7 -> o == null
      8 -> {
        // Attempts 0 to 9 give 3000 and attempt 10 onward gives 30000. For example, attempt 9
        // gives 3000 and attempt 10 gives 30000.
        val scope: PollingScope = o as FixedPollingScope
        // Poll often for the first attempts, then back off.
        if (scope.attempt.get() < 10) 3000L else 30000L
      }
      9 -> {
        val name = o as String
        // A name of "id" becomes "id={id}".
        name + "={" + name + "}"
      }
      10 -> {
        val builder = o as b4.j_2
        builder.a(longType)
        val argument = builder.a
        argument.c = 0L
        argument.d = true
        Unit
      }
      // Kinds 11 to 16 and 28 have the same body. Kinds 10 and 27 also match each other.
      11 -> {
        val builder = o as b4.j_2
        builder.a(stringType)
        builder.a.b = true
        Unit
      }
      12 -> {
        val builder = o as b4.j_2
        builder.a(stringType)
        builder.a.b = true
        Unit
      }
      13 -> {
        val builder = o as b4.j_2
        builder.a(stringType)
        builder.a.b = true
        Unit
      }
      14 -> {
        val builder = o as b4.j_2
        builder.a(stringType)
        builder.a.b = true
        Unit
      }
      15 -> {
        val builder = o as b4.j_2
        builder.a(stringType)
        builder.a.b = true
        Unit
      }
      16 -> {
        val builder = o as b4.j_2
        builder.a(stringType)
        builder.a.b = true
        Unit
      }
      17 -> {
        val url = o as String
        // Uses form encoding with UTF-8, so "a b&c" becomes "a+b%26c".
        URLEncoder.encode(url, StandardCharsets.UTF_8.toString())
      }
      // Kinds 18 to 24 share this body, and kinds 25 and 26 share the same steps with longType.
      18 -> {
        val builder = o as b4.j_2
        builder.a(stringType)
        Unit
      }
      19 -> {
        val builder = o as b4.j_2
        builder.a(stringType)
        Unit
      }
      20 -> {
        val builder = o as b4.j_2
        builder.a(stringType)
        Unit
      }
      21 -> {
        val builder = o as b4.j_2
        builder.a(stringType)
        Unit
      }
      22 -> {
        val builder = o as b4.j_2
        builder.a(stringType)
        Unit
      }
      23 -> {
        val builder = o as b4.j_2
        builder.a(stringType)
        Unit
      }
      24 -> {
        val builder = o as b4.j_2
        builder.a(stringType)
        Unit
      }
      25 -> {
        val builder = o as b4.j_2
        builder.a(longType)
        Unit
      }
      26 -> {
        val builder = o as b4.j_2
        builder.a(longType)
        Unit
      }
      27 -> {
        val builder = o as b4.j_2
        builder.a(longType)
        val argument = builder.a
        argument.c = 0L
        argument.d = true
        Unit
      }
      28 -> {
        val builder = o as b4.j_2
        builder.a(stringType)
        builder.a.b = true
        Unit
      }
      else -> {
        // The cast throws for any argument that is not an A.w_2, before the call below runs.
        o as A.w_2
        A.b0_2.d(B.f_2.v(100, 0, null, 6), 2)
      }
    }
  }
}
