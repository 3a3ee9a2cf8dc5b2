/*
 * Converts values between the forms kept in the database and the app's types. Nullable doubles
 * become BigDecimal and back with zero defaults, and entity objects, lists and maps go to and from
 * JSON through the shared AppHelpers.gson. Enums go to and from their constant names, falling back
 * to a fixed constant for unmatched names. Apart from that Gson instance and the cached generic
 * Type values at the end, the functions share no state, so any call order works.
 */
package app.database

import app.cache.entities.TargetType
import app.ui.helpers.AppHelpers
import answers.PollData
import com.google.gson.reflect.TypeToken
import to.telnetor.android.data.db.entities.ErrorType
import to.telnetor.android.data.db.entities.MessageState
import to.telnetor.android.data.db.entities.MessageStats
import to.telnetor.android.data.db.entities.ParentType
import to.telnetor.android.data.db.entities.UploadPart
import to.telnetor.android.data.db.entities.editor.PostDraftDeferredAccess
import to.telnetor.android.domain.models.MediaAccessStatus
import to.telnetor.android.domain.models.ReactionType
import java.lang.reflect.Type
import java.math.BigDecimal

object Converters {

    /**
     * A null input gives BigDecimal.ZERO rather than null. valueOf goes through the double's
     * shortest decimal string, so 0.1 becomes exactly 0.1 and not its long binary expansion.
     */
    fun doubleToBigDecimal(d: Double?): BigDecimal {
        return d?.let { BigDecimal.valueOf(it) } ?: BigDecimal.ZERO
    }

    fun bigDecimalToDouble(decimal: BigDecimal?): Double {
        return decimal?.toDouble() ?: 0.0
    }

    fun listToJson(value: List<*>): String {
        return AppHelpers.gson.toJson(value)
    }

    fun listToJsonString(value: List<*>): String {
        return AppHelpers.gson.toJson(value)
    }

    fun mapToJson(value: Map<*, *>): String {
        return AppHelpers.gson.toJson(value)
    }

    fun postDraftAccessFromJson(value: String): PostDraftDeferredAccess {
        return AppHelpers.gson.fromJson(value, PostDraftDeferredAccess::class.java)
    }

    fun messageStatsFromJson(value: String): MessageStats {
        return AppHelpers.gson.fromJson(value, MessageStats::class.java)
    }

    fun uploadPartFromJson(value: String): UploadPart {
        return AppHelpers.gson.fromJson(value, UploadPart::class.java)
    }

    fun pollDataFromJson(value: String): PollData {
        return AppHelpers.gson.fromJson(value, PollData::class.java)
    }

    /**
     * Null stays null. Any name that matches no constant, including one with different letter
     * case, gives UNKNOWN instead of throwing.
     */
    fun toMediaAccessStatus(s: String?): MediaAccessStatus? {
        if (s == null) return null
        return try {
            MediaAccessStatus.valueOf(s)
        } catch (e: IllegalArgumentException) {
            MediaAccessStatus.UNKNOWN
        }
    }

    fun mediaAccessStatusName(status: MediaAccessStatus?): String? {
        return status?.name
    }

    /**
     * Unmatched names fall back to NONE here, not UNKNOWN as in the other enum readers.
     */
    fun toErrorType(type: String): ErrorType {
        return try {
            ErrorType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            ErrorType.NONE
        }
    }

    fun messageStateName(type: MessageState): String {
        return type.name
    }

    fun toParentType(type: String): ParentType {
        return try {
            ParentType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            ParentType.UNKNOWN
        }
    }

    fun toTargetType(type: String): TargetType {
        return try {
            TargetType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            TargetType.UNKNOWN
        }
    }

    fun uploadPartToJson(value: UploadPart): String {
        return AppHelpers.gson.toJson(value)
    }

    fun toMessageState(type: String): MessageState {
        return try {
            MessageState.valueOf(type)
        } catch (e: IllegalArgumentException) {
            MessageState.UNKNOWN
        }
    }

    fun parentTypeName(type: ParentType): String {
        return type.name
    }

    /**
     * Both null and unmatched names give unknown, so unlike toMediaAccessStatus this never returns
     * null.
     */
    fun toReactionType(s: String?): ReactionType {
        if (s == null) return ReactionType.unknown
        return try {
            ReactionType.valueOf(s)
        } catch (e: IllegalArgumentException) {
            ReactionType.unknown
        }
    }

    fun reactionTypeName(type: ReactionType?): String? {
        return type?.name
    }

    // Parsing helpers - парсинг JSON по типу

    fun parseCurrencyPrices(value: String): Map<String, Any> {
        // The TypeToken passes the full generic type to Gson, so values are read as Double, for
        // example {"USD":1.5} gives "USD" mapped to 1.5.
        return AppHelpers.gson.fromJson(value, currencyPricesType) as Map<String, Any>
    }

    fun parseHeadlines(value: String): Map<String, Any> {
        return AppHelpers.gson.fromJson(value, headlineMapType) as Map<String, Any>
    }

    /**
     * Without the List<Long> token, Gson would read bare numbers as Double. With it, [1,2] yields
     * the Longs 1 and 2.
     */
    fun parseListLong(value: String): List<Long> {
        return AppHelpers.gson.fromJson(value, listLongType) as List<Long>
    }

    fun parseListString(value: String): List<String> {
        return AppHelpers.gson.fromJson(value, listStringType) as List<String>
    }

    /**
     * Reaction counts are read as Int values under their string keys.
     */
    fun parseReactions(value: String): Map<String, Any> {
        return AppHelpers.gson.fromJson(value, reactionsType) as Map<String, Any>
    }

    /**
     * Read with the same Map<String, String> shape as parseHeadlines.
     */
    fun parseVideoFileUrls(v: String): Map<*, *> {
        return AppHelpers.gson.fromJson(v, videoFileUrlsType) as Map<*, *>
    }

    /**
     * These Types are built once, when the object is initialized, and are reused by every parse
     * call.
     */
    private val currencyPricesType: Type = object : TypeToken<Map<String, Double>>() {}.type

    private val reactionsType: Type = object : TypeToken<Map<String, Int>>() {}.type

    private val listStringType: Type = object : TypeToken<List<String>>() {}.type

    private val listLongType: Type = object : TypeToken<List<Long>>() {}.type

    private val videoFileUrlsType: Type = object : TypeToken<Map<String, String>>() {}.type

    private val headlineMapType: Type = object : TypeToken<Map<String, String>>() {}.type
}
