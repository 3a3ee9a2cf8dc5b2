package app.ui.common2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/**
 * Text taken from a string resource, formatted with args when there are any.
 */
class ResourceString @JvmOverloads constructor(
    val id: Int,
    val args: Array<out Any?> = emptyArray()
) : ContentRenderer() {

    /** A single format argument. */
    constructor(id: Int, arg: Any?) : this(id, arrayOf(arg))

    @OptIn(InternalComposeApi::class)
    override fun render(composer: Composer): String {
        composer.startReplaceGroup(1806342286)
        // Reading the configuration makes the text follow a locale change.
        composer.consume(LocalConfiguration)
        val text = getString(composer.consume(LocalContext))
        composer.endReplaceGroup()
        return text
    }

    fun getString(context: Context): String =
        if (args.isEmpty()) context.getString(id) else context.getString(id, *args)

    override fun equals(other: Any?): Boolean =
        this === other || (other is ResourceString && id == other.id && args.contentEquals(other.args))

    override fun hashCode(): Int = 31 * id + args.contentHashCode()

    override fun toString(): String = "ResourceString(id=$id, args=${args.contentToString()})"
}

/** The text of any renderer, read inside a composition. */
@Composable
fun ContentRenderer.render(): String = render(currentComposer)

@Composable
fun ContentRenderer.asString(): String = render(currentComposer)

fun ContentRenderer.resolve(composer: Composer): String = render(composer)
