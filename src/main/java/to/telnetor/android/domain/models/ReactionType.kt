/*
 * Lists the reaction kinds exchanged with the server. Gson reads and writes the three hyphenated
 * names through SerializedName, and serverNameMap turns server strings back into constants.
 */
package to.telnetor.android.domain.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class ReactionType {
    unknown,
    like,
    dislike,
    fire,
    heart,
    laught,
    wonder,
    sad,
    angry,
    funny,
    check,
    thinking,
    clown,
    swearing,
    applause,
    @SerializedName("call-me")
    call_me,
    cold,
    eggplant,
    @SerializedName("blowing-up")
    blowing_up,
    scream,
    crown,
    diamond,
    melting,
    money,
    nausea,
    confetti,
    banana,
    peach,
    pizza,
    love,
    rocket,
    splash,
    lightning,
    cry,
    @SerializedName("folder-hands")
    folder_hands,
    moai,
    skull;

    /**
     * True only for like, heart, fire and laught.
     */
    val isLiked: Boolean
        get() = when (this) {
            like, heart, fire, laught -> true
            else -> false
        }

    /**
     * Must agree with the SerializedName values, because serverNameMap is built from it.
     */
    fun serverName(): String {
        // Only these three constants differ from their Kotlin name, with an underscore becoming a
        // hyphen.
        return when (this) {
            call_me -> "call-me"
            blowing_up -> "blowing-up"
            folder_hands -> "folder-hands"
            else -> name
        }
    }

    companion object {
        @JvmField
        val serverNameMap: Map<String, ReactionType> = buildMap {
            for (type in ReactionType.entries) {
                put(type.serverName(), type)
            }
        }
    }
}
