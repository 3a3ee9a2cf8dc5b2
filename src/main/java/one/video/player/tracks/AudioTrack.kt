/*
 * Describes an audio track as a set of fields: ids, format, bitrate, channels, sample rate, label,
 * language and language kind. Equality and hashing cover every one of these fields on top of the
 * base track type. toString lists them all for logging.
 */
package one.video.player.tracks

/**
 * Дорожка аудио. Содержит в себе данные об аудиодорожке.
 */
open class AudioTrack(
    /**id дорожки*/
    val id: Int,
    /**id формата дорожки*/
    val formatId: String,
    /**битрейт дорожки*/
    val bitrate: Int,
    /**количество каналов дорожки*/
    val channelCount: Int,
    /**sample rate дорожки*/
    val sampleRate: Int,
    /** отображаемое название дорожки*/
    val label: String?,
    /**язык дорожки*/
    val language: String?,
    /**структурированное отображение языка дорожки*/
    val langType: LangType
) : Track(Track.TrackType.AUDIO) {
    enum class LangType {
        NONE,
        ORIGINAL
    }

    /**
     * Starts from Track's hash, which comes from the AUDIO type, then folds each field with 31.
     * Null label or language adds 0, so they hash the same as each other but still take part in
     * equality.
     */
    final override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + id
        result = 31 * result + formatId.hashCode()
        result = 31 * result + bitrate
        result = 31 * result + channelCount
        result = 31 * result + sampleRate
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + langType.hashCode()
        return result
    }

    final override fun equals(other: Any?): Boolean {
        // Track.equals checks identity, exact class and type. If it fails, nothing else is
        // compared.
        if (super.equals(other).not()) return false
        // Requires the exact same runtime class, so a subclass with equal fields is not equal.
        // This also means the cast below always succeeds.
        if (javaClass != other?.javaClass) return false

        other as AudioTrack

        if (id != other.id) return false
        if (bitrate != other.bitrate) return false
        if (formatId != other.formatId) return false
        if (channelCount != other.channelCount) return false
        if (sampleRate != other.sampleRate) return false
        // Uses Kotlin ==, so two null languages count as equal. The same holds for label.
        if (language != other.language) return false
        if (label != other.label) return false
        if (langType != other.langType) return false

        return true
    }

    final override fun toString(): String {
        return "AudioTrack(id: $id, formatId: $formatId, bitrate: $bitrate," +
            " channelCount: $channelCount, sampleRate: $sampleRate, label: $label, language: $language, langType: $langType)"
    }
}
