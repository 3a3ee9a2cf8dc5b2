package app.parcel

import G7.SavedState
import app.reactions2.ComplaintObject
import L5.AccessToken
import L5.AuthClaims
import L5.AuthHeader
import L5.AuthToken
import L5.GraphRequestError
import L5.LoginResult
import L5.UserProfile
import M6.ResultBundle
import N6.AppMetadata
import N6.BreakClip
import N6.BreakInfo
import N6.BreakStatus
import N6.ContainerMetadata
import N6.LaunchSettings
import N6.LoadRequest
import N6.PopupAction
import N6.QueueData
import N6.QueueEntry
import N6.SeekableRange
import N6.PostGarraLixDao
import N6.ControlsLogger
import N6.FirstEvent
import N6.SecondEvent
import N6.IoUtils
import N6.PostStatement
import N6.Event

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.versionedparcelable.ParcelImpl

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaTrack
import com.google.crypto.tink.shaded.protobuf.u0_2.A
import com.google.crypto.tink.shaded.protobuf.u0_2.B
import com.google.crypto.tink.shaded.protobuf.u0_2.C
import com.google.crypto.tink.shaded.protobuf.u0_2.D
import com.google.crypto.tink.shaded.protobuf.u0_2.F
import com.google.crypto.tink.shaded.protobuf.u0_2.K
import com.google.crypto.tink.shaded.protobuf.u0_2.c0
import com.google.crypto.tink.shaded.protobuf.u0_2.d0
import com.google.crypto.tink.shaded.protobuf.u0_2.e0
import com.google.crypto.tink.shaded.protobuf.u0_2.h0
import com.google.crypto.tink.shaded.protobuf.u0_2.i0
import com.google.crypto.tink.shaded.protobuf.u0_2.j0
import com.google.crypto.tink.shaded.protobuf.u0_2.o0
import com.google.crypto.tink.shaded.protobuf.u0_2.r0
import com.google.crypto.tink.shaded.protobuf.u0_2.t0
import com.google.crypto.tink.shaded.protobuf.u0_2.u0
import com.google.crypto.tink.shaded.protobuf.u0_2.y

import org.json.JSONException
import org.json.JSONObject

import to.telnetor.android.domain.models.ComplaintObjectType

/**
 * One creator serves many types. _kind picks the type built in createFromParcel and the element
 * type in newArray. Kinds 0 to 28 each have their own branch, and any other value, negatives
 * included, builds AppMetadata. T is never checked against _kind, so a mismatched pair fails only
 * where the caller uses the result, with a ClassCastException.
 */
class ParcelableCreator<T>(
  @JvmField val _kind: Int
) : Parcelable.Creator<T> {

  @Suppress("unchecked_cast") override
  fun createFromParcel(parcel: Parcel): T {
    when(_kind) {
      0 -> {
        return ParcelImpl(parcel) as T
      }
      1 -> {
        with(SavedState(parcel)) { 
          // This read happens after SavedState(parcel) has run, so the constructor's own reads
          // come first and value comes from what follows them. A null stays null, but a non-Int
          // value fails the cast with ClassCastException.
          value = parcel.readValue(SavedState::class.java.classLoader) as Int? 
          return this as T
        }
      }
      2 -> {
        // The type name is the second string, read after the first one. A null name throws from
        // !!, and a name that is not a ComplaintObjectType constant makes valueOf throw
        // IllegalArgumentException.
        return ComplaintObject(
          parcel.readString()!!,
          ComplaintObjectType.valueOf(parcel.readString()!!)
        ) as T
      }
      3 -> {
        return AccessToken(parcel) as T
      }
      4 -> {
        return AuthToken(parcel) as T
      }
      5 -> {
        return AuthClaims(parcel) as T
      }
      6 -> {
        return AuthHeader(parcel) as T
      }
      7 -> {
        // The parcel holds three ints and then four strings, read by position, so they must stay
        // in the order they were written. The last three arguments are always null, null and false
        // and never come from the parcel.
        return GraphRequestError(parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(), null, null, false) as T
      }
      8 -> {
        return UserProfile(parcel) as T
      }
      9 -> {
        return LoginResult(parcel) as T
      }
      10 -> {
        var __temp_0 = 0
        var __temp_1 = 0
        var __temp_2: Bundle? = null
        val _end = r0(parcel)
        // The loop runs until the read position reaches _end and accepts fields in whatever order
        // they were written. An absent field keeps the initial value declared above, and a
        // repeated id overwrites the earlier value.
        while (parcel.dataPosition() < _end) {
          val _offset = parcel.readInt()
          // toChar keeps only the low 16 bits of the header int, so the upper half never affects
          // which branch runs. A header of 0x00180003 selects field 3. Every branch below decodes
          // its field id this way.
          val _field = _offset.toChar()
          when (_field) {
            '\u0001' -> {
              __temp_0 = h0(parcel, _offset)
            }
            '\u0002' -> {
              __temp_1 = h0(parcel, _offset)
            }
            '\u0003' -> {
              __temp_2 = y(parcel, _offset)
            }
            else -> {
              // Every id not listed above lands here, so no id other than 1 to 3 ever changes the
              // three values.
              o0(parcel, _offset)
            }
          }
        }
        K(parcel, _end)
        // Ids 1 and 2 are ints defaulting to 0, and id 3 is a Bundle that stays null when absent.
        return ResultBundle(
          __temp_0, __temp_1, __temp_2
        ) as T
      }
      11 -> {
        var __temp_0: String? = null
        var __temp_1: GoogleSignInOptions? = null
        val _end = r0(parcel)
        while (parcel.dataPosition() < _end) {
          val _offset = parcel.readInt()
          val _field = _offset.toChar()
          // Only ids 2 and 5 are read. Ids 1, 3 and 4 go to the else branch and leave both values
          // null.
          when (_field) {
            '\u0002' -> {
              __temp_0 = C(parcel, _offset)
            }
            '\u0005' -> {
              __temp_1 = B(parcel, _offset, GoogleSignInOptions.CREATOR) as GoogleSignInOptions?
            }
            else -> {
              o0(parcel, _offset)
            }
          }
        }
        K(parcel, _end)
        return SignInConfiguration(
          __temp_0, __temp_1
        ) as T
      }
      12 -> {
        var __temp_0: String? = null
        var __temp_1: String? = null
        var __temp_2 = 0L
        var __temp_3: String? = null
        var __temp_4: String? = null
        var __temp_5: String? = null
        var __temp_6: String? = null
        var __temp_7: String? = null
        var __temp_8: String? = null
        var __temp_9 = 0L
        var __temp_10: String? = null
        var __temp_11: SecondEvent? = null
        val _end = r0(parcel)
        while (parcel.dataPosition() < _end) {
          val _offset = parcel.readInt()
          val _field = _offset.toChar()
          // Ids 2 through 13 fill __temp_0 through __temp_11 in order, which is also the
          // constructor's argument order. A field missing from the parcel passes its null or 0L
          // default.
          when (_field) {
            '\u0002' -> {
              __temp_0 = C(parcel, _offset)
            }
            '\u0003' -> {
              __temp_1 = C(parcel, _offset)
            }
            '\u0004' -> {
              __temp_2 = i0(parcel, _offset)
            }
            '\u0005' -> {
              __temp_3 = C(parcel, _offset)
            }
            '\u0006' -> {
              __temp_4 = C(parcel, _offset)
            }
            '\u0007' -> {
              __temp_5 = C(parcel, _offset)
            }
            '\u0008' -> {
              __temp_6 = C(parcel, _offset)
            }
            '\u0009' -> {
              __temp_7 = C(parcel, _offset)
            }
            '\n' -> {
              __temp_8 = C(parcel, _offset)
            }
            '\u000B' -> {
              __temp_9 = i0(parcel, _offset)
            }
            '\u000C' -> {
              __temp_10 = C(parcel, _offset)
            }
            '\r' -> {
              __temp_11 = B(parcel, _offset, SecondEvent.CREATOR) as SecondEvent?
            }
            else -> {
              o0(parcel, _offset)
            }
          }
        }
        K(parcel, _end)
        return BreakClip(
          __temp_0, __temp_1, __temp_2, __temp_3, __temp_4, __temp_5,
          __temp_6, __temp_7, __temp_8, __temp_9, __temp_10, __temp_11
        ) as T
      }
      13 -> {
        var __temp_0: String? = null
        var __temp_1: String? = null
        val _end = r0(parcel)
        while (parcel.dataPosition() < _end) {
          val _offset = parcel.readInt()
          val _field = _offset.toChar()
          // This type numbers its fields from 1, while most branches here start at 2.
          when (_field) {
            '\u0001' -> {
              __temp_0 = C(parcel, _offset)
            }
            '\u0002' -> {
              __temp_1 = C(parcel, _offset)
            }
            else -> {
              o0(parcel, _offset)
            }
          }
        }
        K(parcel, _end)
        // Both strings stay null when ids 1 and 2 are absent.
        return PopupAction(
          __temp_0, __temp_1
        ) as T
      }
      14 -> {
        var __temp_0 = 0F
        var __temp_1 = 0F
        var __temp_2 = 0F
        val _end = r0(parcel)
        while (parcel.dataPosition() < _end) {
          val _offset = parcel.readInt()
          val _field = _offset.toChar()
          when (_field) {
            '\u0002' -> {
              // 4 equals the byte size of the float that readFloat takes next. All three fields
              // are handled the same way.
              u0(parcel, _offset, 4)
              __temp_0 = parcel.readFloat()
            }
            '\u0003' -> {
              u0(parcel, _offset, 4)
              __temp_1 = parcel.readFloat()
            }
            '\u0004' -> {
              u0(parcel, _offset, 4)
              __temp_2 = parcel.readFloat()
            }
            else -> {
              o0(parcel, _offset)
            }
          }
        }
        K(parcel, _end)
        return PostStatement(
          __temp_0, __temp_1, __temp_2
        ) as T
      }
      15 -> {
        var __temp_0: PostStatement? = null
        var __temp_1: PostStatement? = null
        val _end = r0(parcel)
        while (parcel.dataPosition() < _end) {
          val _offset = parcel.readInt()
          val _field = _offset.toChar()
          // Both fields use the same creator. Whichever of ids 2 or 3 is absent leaves its
          // PostStatement null.
          when (_field) {
            '\u0002' -> {
              __temp_0 = B(parcel, _offset, PostStatement.CREATOR) as PostStatement?
            }
            '\u0003' -> {
              __temp_1 = B(parcel, _offset, PostStatement.CREATOR) as PostStatement?
            }
            else -> {
              o0(parcel, _offset)
            }
          }
        }
        K(parcel, _end)
        return Event(
          __temp_0, __temp_1
        ) as T
      }
      16 -> {
        var __temp_0 = 0L
        var __temp_1: String? = null
        var __temp_2 = 0L
        var __temp_3 = false
        var __temp_4: Array<String>? = null
        var __temp_5 = false
        var __temp_6 = false
        val _end = r0(parcel)
        while (parcel.dataPosition() < _end) {
          val _offset = parcel.readInt()
          val _field = _offset.toChar()
          when (_field) {
            '\u0002' -> {
              __temp_0 = i0(parcel, _offset)
            }
            '\u0003' -> {
              __temp_1 = C(parcel, _offset)
            }
            '\u0004' -> {
              __temp_2 = i0(parcel, _offset)
            }
            '\u0005' -> {
              __temp_3 = c0(parcel, _offset)
            }
            '\u0006' -> {
              // _len is taken before any array data is read. When it is zero the array stays null
              // and nothing more is read for this field.
              val _len = j0(parcel, _offset)
              val _start = parcel.dataPosition()
              if (_len != 0) {
                __temp_4 = parcel.createStringArray()
                // Jumping to _start + _len puts the next header read at the end of this field,
                // however many bytes createStringArray used. With _start 200 and _len 36, the loop
                // resumes at 236.
                parcel.setDataPosition(_start + _len)
              } else {
                __temp_4 = null
              }
            }
            '\u0007' -> {
              __temp_5 = c0(parcel, _offset)
            }
            '\b' -> {
              __temp_6 = c0(parcel, _offset)
            }
            else -> {
              o0(parcel, _offset)
            }
          }
        }
        K(parcel, _end)
        // Ids 2 to 8 map to the seven arguments in order. Id 6 is the only field read with a
        // manual position jump.
        return BreakInfo(
          __temp_0, __temp_1, __temp_2, __temp_3, __temp_4, __temp_5, __temp_6
        ) as T
      }
      17 -> {
        var __temp_0 = false
        var __temp_1: String? = null
        var __temp_2 = false
        var __temp_3: PopupAction? = null
        val _end = r0(parcel)
        while (parcel.dataPosition() < _end) {
          val _offset = parcel.readInt()
          val _field = _offset.toChar()
          when (_field) {
            '\u0002' -> {
              __temp_0 = c0(parcel, _offset)
            }
            '\u0003' -> {
              __temp_1 = C(parcel, _offset)
            }
            '\u0004' -> {
              __temp_2 = c0(parcel, _offset)
            }
            '\u0005' -> {
              __temp_3 = B(parcel, _offset, PopupAction.CREATOR) as PopupAction?
            }
            else -> {
              o0(parcel, _offset)
            }
          }
        }
        K(parcel, _end)
        // Ids 2 to 5 map to the four arguments in order. Both booleans default to false.
        return LaunchSettings(
          __temp_0, __temp_1, __temp_2, __temp_3
        ) as T
      }
      18 -> {
        var __temp_0 = 0L
        var __temp_1: String? = null
        var __temp_2: Int? = null
        var __temp_3: String? = null
        var __temp_4: String? = null
        val _end = r0(parcel)
        while (parcel.dataPosition() < _end) {
          val _offset = parcel.readInt()
          val _field = _offset.toChar()
          when (_field) {
            '\u0006' -> {
              __temp_1 = C(parcel, _offset)
            }
            '\u0003' -> {
              __temp_0 = i0(parcel, _offset)
            }
            '\u0002' -> {
              __temp_3 = C(parcel, _offset)
            }
            '\u0004' -> {
              val _len = j0(parcel, _offset)
              // A zero _len gives null rather than 0, so an absent Integer stays distinct from a
              // real value of 0.
              if (_len != 0) {
                t0(parcel, _len)
                __temp_2 = parcel.readInt()
              } else {
                __temp_2 = null
              }
            }
            '\u0005' -> {
              __temp_4 = C(parcel, _offset)
            }
            else -> {
              o0(parcel, _offset)
            }
          }
        }
        K(parcel, _end)
        // custom data arrives as a JSON string; unparsable data becomes null
        val _json = if (__temp_1 != null) {
          try {
            JSONObject(__temp_1)
          } catch (e: JSONException) {
            null
          }
        } else {
          null
        }
        // The argument order differs from the variable numbering. Field 2 (__temp_3) comes first
        // and field 3 (__temp_0) second. The field 6 string is passed only as the parsed _json.
        return MediaError(__temp_3, __temp_0, __temp_2, __temp_4, _json) as T
      }
      19 -> {
        var __temp_0: String? = null
        var __temp_1 = 0
        var __temp_2: String? = null
        var __temp_3: PostGarraLixDao? = null
        var __temp_4 = 0L
        var __temp_5: List<MediaTrack>? = null
        var __temp_6: FirstEvent? = null
        var __temp_7: String? = null
        var __temp_8: List<BreakInfo>? = null
        var __temp_9: List<BreakClip>? = null
        var __temp_10: String? = null
        var __temp_11: SecondEvent? = null
        var __temp_12 = 0L
        var __temp_13: String? = null
        var __temp_14: String? = null
        var __temp_15: String? = null
        var __temp_16: String? = null
        val _end = r0(parcel)
        while (parcel.dataPosition() < _end) {
          val _offset = parcel.readInt()
          val _field = _offset.toChar()
          // Ids 2 through 18 fill __temp_0 through __temp_16 in order, matching the 17 constructor
          // arguments.
          when (_field) {
            '\u0002' -> {
              __temp_0 = C(parcel, _offset)
            }
            '\u0003' -> {
              __temp_1 = h0(parcel, _offset)
            }
            '\u0004' -> {
              __temp_2 = C(parcel, _offset)
            }
            '\u0005' -> {
              __temp_3 = B(parcel, _offset, PostGarraLixDao.CREATOR) as PostGarraLixDao?
            }
            '\u0006' -> {
              __temp_4 = i0(parcel, _offset)
            }
            '\u0007' -> {
              __temp_5 = F(parcel, _offset, MediaTrack.CREATOR)
            }
            '\b' -> {
              __temp_6 = B(parcel, _offset, FirstEvent.CREATOR) as FirstEvent?
            }
            '\t' -> {
              __temp_7 = C(parcel, _offset)
            }
            '\n' -> {
              __temp_8 = F(parcel, _offset, BreakInfo.CREATOR)
            }
            '\u000B' -> {
              __temp_9 = F(parcel, _offset, BreakClip.CREATOR)
            }
            '\f' -> {
              __temp_10 = C(parcel, _offset)
            }
            '\r' -> {
              __temp_11 = B(parcel, _offset, SecondEvent.CREATOR) as SecondEvent?
            }
            '\u000E' -> {
              __temp_12 = i0(parcel, _offset)
            }
            '\u000F' -> {
              __temp_13 = C(parcel, _offset)
            }
            '\u0010' -> {
              __temp_14 = C(parcel, _offset)
            }
            '\u0011' -> {
              __temp_15 = C(parcel, _offset)
            }
            '\u0012' -> {
              __temp_16 = C(parcel, _offset)
            }
            else -> {
              o0(parcel, _offset)
            }
          }
        }
        K(parcel, _end)
        return MediaInfo(
          __temp_0, __temp_1, __temp_2, __temp_3, __temp_4, __temp_5, __temp_6,
          __temp_7, __temp_8, __temp_9, __temp_10, __temp_11, __temp_12, __temp_13,
          __temp_14, __temp_15, __temp_16
        ) as T
      }
      20 -> {
        var __temp_0 = 0L
        var __temp_1 = 0L
        var __temp_2 = false
        var __temp_3 = false
        val _end = r0(parcel)
        while (parcel.dataPosition() < _end) {
          val _offset = parcel.readInt()
          val _field = _offset.toChar()
          when (_field) {
            '\u0002' -> {
              __temp_0 = i0(parcel, _offset)
            }
            '\u0003' -> {
              __temp_1 = i0(parcel, _offset)
            }
            '\u0004' -> {
              __temp_2 = c0(parcel, _offset)
            }
            '\u0005' -> {
              __temp_3 = c0(parcel, _offset)
            }
            else -> {
              o0(parcel, _offset)
            }
          }
        }
        K(parcel, _end)
        // Ids 2 to 5 give two longs and then two booleans in constructor order. Absent ones pass
        // 0L or false.
        return SeekableRange(
          __temp_0, __temp_1, __temp_2, __temp_3
        ) as T
      }
      21 -> {
        var __temp_0 = 0L
        var __temp_1 = 0L
        var __temp_2: String? = null
        var __temp_3: String? = null
        var __temp_4 = 0L
        val _end = r0(parcel)
        while (parcel.dataPosition() < _end) {
          val _offset = parcel.readInt()
          val _field = _offset.toChar()
          when (_field) {
            '\u0002' -> {
              __temp_0 = i0(parcel, _offset)
            }
            '\u0003' -> {
              __temp_1 = i0(parcel, _offset)
            }
            '\u0004' -> {
              __temp_2 = C(parcel, _offset)
            }
            '\u0005' -> {
              __temp_3 = C(parcel, _offset)
            }
            '\u0006' -> {
              __temp_4 = i0(parcel, _offset)
            }
            else -> {
              o0(parcel, _offset)
            }
          }
        }
        K(parcel, _end)
        // Ids 2 to 6 map to the five arguments in order. Both absent longs and absent strings keep
        // their 0L or null defaults.
        return BreakStatus(
          __temp_0, __temp_1, __temp_2, __temp_3, __temp_4
        ) as T
      }
      22 -> {
        var __temp_0: String? = null
        var __temp_1: MediaInfo? = null
        var __temp_2: QueueData? = null
        var __temp_3: Boolean? = null
        var __temp_4 = 0L
        var __temp_5 = 0.0
        var __temp_6: LongArray? = null
        var __temp_7: String? = null
        var __temp_8: String? = null
        var __temp_9: String? = null
        var __temp_10: String? = null
        var __temp_11 = 0L
        val _end = r0(parcel)
        while (parcel.dataPosition() < _end) {
          val _offset = parcel.readInt()
          val _field = _offset.toChar()
          when (_field) {
            '\u0002' -> {
              __temp_1 = B(parcel, _offset, MediaInfo.CREATOR) as MediaInfo?
            }
            '\u0003' -> {
              __temp_2 = B(parcel, _offset, QueueData.CREATOR) as QueueData?
            }
            '\u0004' -> {
              // This value is a Boolean? and stays null when field 4 is absent. Other branches use
              // a false default for booleans instead.
              __temp_3 = d0(parcel, _offset)
            }
            '\u0005' -> {
              __temp_4 = i0(parcel, _offset)
            }
            '\u0006' -> {
              __temp_5 = e0(parcel, _offset)
            }
            '\u0007' -> {
              __temp_6 = A(parcel, _offset)
            }
            '\b' -> {
              // Field 8 fills __temp_0, which reaches LoadRequest only as the parsed _json in
              // seventh position, after field 7's LongArray.
              __temp_0 = C(parcel, _offset)
            }
            '\t' -> {
              __temp_7 = C(parcel, _offset)
            }
            '\n' -> {
              __temp_8 = C(parcel, _offset)
            }
            '\u000B' -> {
              __temp_9 = C(parcel, _offset)
            }
            '\f' -> {
              __temp_10 = C(parcel, _offset)
            }
            '\r' -> {
              __temp_11 = i0(parcel, _offset)
            }
            else -> {
              o0(parcel, _offset)
            }
          }
        }
        // JSON parsing waits until the loop ends, so field 8 is taken wherever it sits among the
        // other fields.
        K(parcel, _end)
        // custom data arrives as a JSON string; unparsable data becomes null
        val _json = if (__temp_0 != null) {
          try {
            JSONObject(__temp_0)
          } catch (e: JSONException) {
            null
          }
        } else {
          null
        }
        // The first argument is __temp_1 from field 2. __temp_0 is never passed as a string.
        return LoadRequest(
          __temp_1, __temp_2, __temp_3,
          __temp_4, __temp_5, __temp_6, _json, __temp_7, __temp_8, __temp_9, 
          __temp_10, __temp_11
          ) as T
      }
      23 -> {
        var __temp_0: List<Z6.PendingImage>? = null
        var __temp_1: Bundle? = null
        var __temp_2 = 0
        val _end = r0(parcel)
        while (parcel.dataPosition() < _end) {
          val _offset = parcel.readInt()
          val _field = _offset.toChar()
          when (_field) {
            '\u0002' -> {
              __temp_0 = F(parcel, _offset, Z6.PendingImage.CREATOR)
            }
            '\u0003' -> {
              __temp_1 = y(parcel, _offset)
            }
            '\u0004' -> {
              __temp_2 = h0(parcel, _offset)
            }
            else -> {
              o0(parcel, _offset)
            }
          }
        }
        K(parcel, _end)
        // Ids 2 to 4 give the list, the Bundle and the int in constructor order.
        return PostGarraLixDao(
          __temp_0, __temp_1, __temp_2
        ) as T
      }
      24 -> {
        var __temp_0 = 0
        var __temp_1: String? = null
        var __temp_2: List<PostGarraLixDao>? = null
        var __temp_3: List<Z6.PendingImage>? = null
        var __temp_4 = 0.0
        val _end = r0(parcel)
        while (parcel.dataPosition() < _end) {
          val _offset = parcel.readInt()
          val _field = _offset.toChar()
          when (_field) {
            '\u0002' -> {
              __temp_0 = h0(parcel, _offset)
            }
            '\u0003' -> {
              __temp_1 = C(parcel, _offset)
            }
            '\u0004' -> {
              __temp_2 = F(parcel, _offset, PostGarraLixDao.CREATOR)
            }
            '\u0005' -> {
              __temp_3 = F(parcel, _offset, Z6.PendingImage.CREATOR)
            }
            '\u0006' -> {
              __temp_4 = e0(parcel, _offset)
            }
            else -> {
              o0(parcel, _offset)
            }
          }
        }
        K(parcel, _end)
        // The object is built empty and every property is assigned afterwards. An absent field
        // therefore writes 0, null or 0.0 here, replacing whatever the no-arg constructor set.
        val _result = ContainerMetadata()
        _result.type = __temp_0
        _result.title = __temp_1
        _result.sections = __temp_2
        _result.images = __temp_3
        _result.duration = __temp_4
        return _result as T
      }
      25 -> {
        var __temp_0: String? = null
        var __temp_1: String? = null
        var __temp_2 = 0
        var __temp_3: String? = null
        var __temp_4: ContainerMetadata? = null
        var __temp_5 = 0
        var __temp_6: List<QueueEntry>? = null
        var __temp_7 = 0
        var __temp_8 = 0L
        var __temp_9 = false
        val _end = r0(parcel)
        while (parcel.dataPosition() < _end) {
          val _offset = parcel.readInt()
          val _field = _offset.toChar()
          when (_field) {
            '\u0002' -> {
              __temp_0 = C(parcel, _offset)
            }
            '\u0003' -> {
              __temp_1 = C(parcel, _offset)
            }
            '\u0004' -> {
              __temp_2 = h0(parcel, _offset)
            }
            '\u0005' -> {
              __temp_3 = C(parcel, _offset)
            }
            '\u0006' -> {
              __temp_4 = B(parcel, _offset, ContainerMetadata.CREATOR) as ContainerMetadata?
            }
            '\u0007' -> {
              __temp_5 = h0(parcel, _offset)
            }
            '\b' -> {
              __temp_6 = F(parcel, _offset, QueueEntry.CREATOR)
            }
            '\t' -> {
              __temp_7 = h0(parcel, _offset)
            }
            '\n' -> {
              __temp_8 = i0(parcel, _offset)
            }
            '\u000B' -> {
              __temp_9 = c0(parcel, _offset)
            }
            else -> {
              o0(parcel, _offset)
            }
          }
        }
        K(parcel, _end)
        // All ten properties are assigned after the loop, even for absent fields. Their initial
        // values 0, null, 0L or false replace anything the constructor set.
        val _result = QueueData()
        _result.id = __temp_0
        _result.entity = __temp_1
        _result.queueType = __temp_2
        _result.name = __temp_3
        _result.containerMetadata = __temp_4
        _result.repeatMode = __temp_5
        _result.items = __temp_6
        _result.startIndex = __temp_7
        _result.startTime = __temp_8
        _result.shuffle = __temp_9
        return _result as T
      }
      26 -> {
        var __temp_0: MediaInfo? = null
        var __temp_1 = 0
        var __temp_2 = false
        var __temp_3 = 0.0
        var __temp_4 = 0.0
        var __temp_5 = 0.0
        var __temp_6: LongArray? = null
        var __temp_7: String? = null
        val _end = r0(parcel)
        while (parcel.dataPosition() < _end) {
          val _offset = parcel.readInt()
          val _field = _offset.toChar()
          when (_field) {
            '\u0002' -> {
              __temp_0 = B(parcel, _offset, MediaInfo.CREATOR) as MediaInfo?
            }
            '\u0003' -> {
              __temp_1 = h0(parcel, _offset)
            }
            '\u0004' -> {
              __temp_2 = c0(parcel, _offset)
            }
            '\u0005' -> {
              __temp_3 = e0(parcel, _offset)
            }
            '\u0006' -> {
              __temp_4 = e0(parcel, _offset)
            }
            '\u0007' -> {
              __temp_5 = e0(parcel, _offset)
            }
            '\b' -> {
              __temp_6 = A(parcel, _offset)
            }
            '\t' -> {
              __temp_7 = C(parcel, _offset)
            }
            else -> {
              o0(parcel, _offset)
            }
          }
        }
        K(parcel, _end)
        // Ids 2 through 9 map to the eight constructor arguments in order. The three doubles
        // default to 0.0 when absent.
        return QueueEntry(
          __temp_0, __temp_1, __temp_2, __temp_3,
          __temp_4, __temp_5, __temp_6, __temp_7
        ) as T
      }
      27 -> {
        var __temp_0: MediaInfo? = null
        var __temp_1 = 0L
        var __temp_2 = 0
        var __temp_3 = 0.0
        var __temp_4 = 0
        var __temp_5 = 0
        var __temp_6 = 0L
        var __temp_7 = 0L
        var __temp_8 = 0.0
        var __temp_9 = false
        var __temp_10: LongArray? = null
        var __temp_11 = 0
        var __temp_12 = 0
        var __temp_13: String? = null
        var __temp_14 = 0
        var __temp_15: List<QueueEntry>? = null
        var __temp_16 = false
        var __temp_17: BreakStatus? = null
        var __temp_18: IoUtils? = null
        var __temp_19: SeekableRange? = null
        var __temp_20: QueueData? = null
        val _end = r0(parcel)
        while (parcel.dataPosition() < _end) {
          val _offset = parcel.readInt()
          val _field = _offset.toChar()
          // Ids 2 through 22 fill __temp_0 through __temp_20, so each field's id is its variable
          // index plus 2. The constructor takes them in that same order.
          when (_field) {
            '\u0002' -> {
              __temp_0 = B(parcel, _offset, MediaInfo.CREATOR) as MediaInfo?
            }
            '\u0003' -> {
              __temp_1 = i0(parcel, _offset)
            }
            '\u0004' -> {
              __temp_2 = h0(parcel, _offset)
            }
            '\u0005' -> {
              __temp_3 = e0(parcel, _offset)
            }
            '\u0006' -> {
              __temp_4 = h0(parcel, _offset)
            }
            '\u0007' -> {
              __temp_5 = h0(parcel, _offset)
            }
            '\b' -> {
              __temp_6 = i0(parcel, _offset)
            }
            '\t' -> {
              __temp_7 = i0(parcel, _offset)
            }
            '\n' -> {
              __temp_8 = e0(parcel, _offset)
            }
            '\u000B' -> {
              __temp_9 = c0(parcel, _offset)
            }
            '\f' -> {
              __temp_10 = A(parcel, _offset)
            }
            '\r' -> {
              __temp_11 = h0(parcel, _offset)
            }
            '\u000E' -> {
              __temp_12 = h0(parcel, _offset)
            }
            '\u000F' -> {
              __temp_13 = C(parcel, _offset)
            }
            '\u0010' -> {
              __temp_14 = h0(parcel, _offset)
            }
            '\u0011' -> {
              __temp_15 = F(parcel, _offset, QueueEntry.CREATOR)
            }
            '\u0012' -> {
              __temp_16 = c0(parcel, _offset)
            }
            '\u0013' -> {
              __temp_17 = B(parcel, _offset, BreakStatus.CREATOR) as BreakStatus?
            }
            '\u0014' -> {
              __temp_18 = B(parcel, _offset, IoUtils.CREATOR) as IoUtils?
            }
            '\u0015' -> {
              __temp_19 = B(parcel, _offset, SeekableRange.CREATOR) as SeekableRange?
            }
            '\u0016' -> {
              __temp_20 = B(parcel, _offset, QueueData.CREATOR) as QueueData?
            }
            else -> {
              o0(parcel, _offset)
            }
          }
        }
        K(parcel, _end)
        return ControlsLogger(
          __temp_0, __temp_1, __temp_2, __temp_3,
          __temp_4, __temp_5, __temp_6, __temp_7,
          __temp_8, __temp_9, __temp_10, __temp_11,
          __temp_12, __temp_13, __temp_14, __temp_15,
          __temp_16, __temp_17, __temp_18, __temp_19,
          __temp_20
        ) as T
      }
      28 -> {
        var __temp_0 = 0L
        var __temp_1 = 0
        var __temp_2: String? = null
        var __temp_3: String? = null
        var __temp_4: String? = null
        var __temp_5: String? = null
        var __temp_6 = 0
        var __temp_7: List<String>? = null
        var __temp_8: String? = null
        val _end = r0(parcel)
        while (parcel.dataPosition() < _end) {
          val _offset = parcel.readInt()
          val _field = _offset.toChar()
          when (_field) {
            '\u0002' -> {
              __temp_0 = i0(parcel, _offset)
            }
            '\u0003' -> {
              __temp_1 = h0(parcel, _offset)
            }
            '\u0004' -> {
              __temp_2 = C(parcel, _offset)
            }
            '\u0005' -> {
              __temp_3 = C(parcel, _offset)
            }
            '\u0006' -> {
              __temp_4 = C(parcel, _offset)
            }
            '\u0007' -> {
              __temp_5 = C(parcel, _offset)
            }
            '\b' -> {
              __temp_6 = h0(parcel, _offset)
            }
            '\t' -> {
              __temp_7 = D(parcel, _offset)
            }
            '\n' -> {
              __temp_8 = C(parcel, _offset)
            }
            else -> {
              o0(parcel, _offset)
            }
          }
        }
        // The string in __temp_8 is parsed only after the loop, so field 10 may appear anywhere in
        // the parcel.
        K(parcel, _end)
        // custom data arrives as a JSON string; unparsable data becomes null
        val _json = if (__temp_8 != null) {
          try {
            JSONObject(__temp_8)
          } catch (e: JSONException) {
            null
          }
        } else {
          null
        }
        // Field 10 reaches MediaTrack only as the parsed _json in last position. Field 9 is a
        // List<String>, not an array.
        return MediaTrack(
          __temp_0, __temp_1, __temp_2, __temp_3, __temp_4, __temp_5,
          __temp_6, __temp_7, _json
        ) as T
      }
      else -> {
        var __temp_0: String? = null
        var __temp_1: String? = null
        var __temp_3: List<String>? = null
        var __temp_4: String? = null
        var __temp_5: Uri? = null
        var __temp_6: String? = null
        var __temp_7: String? = null
        var __temp_8: Boolean? = null
        var __temp_9: Boolean? = null
        val _end = r0(parcel)
        while (parcel.dataPosition() < _end) {
          val _offset = parcel.readInt()
          val _field = _offset.toChar()
          // Ids 2 to 11 are handled, but id 4 has no variable of its own. That is why the
          // numbering skips __temp_2 and AppMetadata receives nine arguments.
          when (_field) {
            '\u0002' -> {
              __temp_0 = C(parcel, _offset)
            }
            '\u0003' -> {
              __temp_1 = C(parcel, _offset)
            }
            '\u0004' -> {
              // the image list is read past but not kept
              F(parcel, _offset, Z6.PendingImage.CREATOR)
            }
            '\u0005' -> {
              __temp_3 = D(parcel, _offset)
            }
            '\u0006' -> {
              __temp_4 = C(parcel, _offset)
            }
            '\u0007' -> {
              __temp_5 = B(parcel, _offset, Uri.CREATOR) as Uri?
            }
            '\b' -> {
              __temp_6 = C(parcel, _offset)
            }
            '\t' -> {
              __temp_7 = C(parcel, _offset)
            }
            '\n' -> {
              // Both flags are Boolean? and stay null when ids 10 and 11 are absent.
              __temp_8 = d0(parcel, _offset)
            }
            '\u000B' -> {
              __temp_9 = d0(parcel, _offset)
            }
            else -> {
              o0(parcel, _offset)
            }
          }
        }
        K(parcel, _end)
        return AppMetadata(
          __temp_0, __temp_1, __temp_3,
          __temp_4, __temp_5, __temp_6, __temp_7,
          __temp_8, __temp_9
        ) as T
      }
    }
  }

  @Suppress("unchecked_cast")
  override fun newArray(size: Int): Array<T?> {
    // Each kind must map to the same type here as in createFromParcel. The unchecked cast always
    // succeeds, but storing an object of another type into the array throws ArrayStoreException. A
    // negative size throws NegativeArraySizeException.
    when(_kind) {
      0 -> return arrayOfNulls<ParcelImpl>(size) as Array<T?>
      1 -> return arrayOfNulls<SavedState>(size) as Array<T?>
      2 -> return arrayOfNulls<ComplaintObject>(size) as Array<T?>
      3 -> return arrayOfNulls<AccessToken>(size) as Array<T?>
      4 -> return arrayOfNulls<AuthToken>(size) as Array<T?>
      5 -> return arrayOfNulls<AuthClaims>(size) as Array<T?>
      6 -> return arrayOfNulls<AuthHeader>(size) as Array<T?>
      7 -> return arrayOfNulls<GraphRequestError>(size) as Array<T?>
      8 -> return arrayOfNulls<UserProfile>(size) as Array<T?>
      9 -> return arrayOfNulls<LoginResult>(size) as Array<T?>
      10 -> return arrayOfNulls<ResultBundle>(size) as Array<T?>
      11 -> return arrayOfNulls<SignInConfiguration>(size) as Array<T?>
      12 -> return arrayOfNulls<BreakClip>(size) as Array<T?>
      13 -> return arrayOfNulls<PopupAction>(size) as Array<T?>
      14 -> return arrayOfNulls<PostStatement>(size) as Array<T?>
      15 -> return arrayOfNulls<Event>(size) as Array<T?>
      16 -> return arrayOfNulls<BreakInfo>(size) as Array<T?>
      17 -> return arrayOfNulls<LaunchSettings>(size) as Array<T?>
      18 -> return arrayOfNulls<MediaError>(size) as Array<T?>
      19 -> return arrayOfNulls<MediaInfo>(size) as Array<T?>
      20 -> return arrayOfNulls<SeekableRange>(size) as Array<T?>
      21 -> return arrayOfNulls<BreakStatus>(size) as Array<T?>
      22 -> return arrayOfNulls<LoadRequest>(size) as Array<T?>
      23 -> return arrayOfNulls<PostGarraLixDao>(size) as Array<T?>
      24 -> return arrayOfNulls<ContainerMetadata>(size) as Array<T?>
      25 -> return arrayOfNulls<QueueData>(size) as Array<T?>
      26 -> return arrayOfNulls<QueueEntry>(size) as Array<T?>
      27 -> return arrayOfNulls<ControlsLogger>(size) as Array<T?>
      28 -> return arrayOfNulls<MediaTrack>(size) as Array<T?>
      else -> return arrayOfNulls<AppMetadata>(size) as Array<T?>
    }
  }
}
