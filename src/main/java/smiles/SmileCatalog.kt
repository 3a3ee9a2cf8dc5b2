package smiles

import app.ui.helpers.AppHelpers
import to.telnetor.android.domain.models.Smile

/**
 * The smiles the app draws itself (SmileSpan): a server smile id -> its bundled image. The ids are
 * the server's smile ids (GET v1/smiles/, which the comment input's panel downloads); each image is
 * the drawable `smile_<name>` of res/drawable, looked up by name (0 when the build has none, which
 * SmileSpan draws as a blank smile).
 */
object SmileCatalog {
    private val names = listOf("smile", "laugh", "wink", "love", "cool", "think", "sad", "cry", "angry", "fire", "clap", "heart")

    val smiles: List<Smile> by lazy {
        val app = AppHelpers.getApplicationInstance()
        names.map { name -> Smile(name, name, app.resources.getIdentifier("smile_$name", "drawable", app.packageName)) }
    }
}
