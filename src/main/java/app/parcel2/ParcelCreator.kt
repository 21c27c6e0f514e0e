/*
 * Serves as one Parcelable.Creator for fifteen result types, picked by kind. Kinds 0 to 13 each
 * map to one type, and every other value, negatives included, falls to Metadata. For most kinds,
 * createFromParcel hands the parcel to the type's own constructor or factory. Kind 1 instead reads
 * each field itself in a fixed order. newArray uses the same kind numbers to pick the element
 * type, and both results are cast to T without a check, so a creator whose T does not match its
 * kind fails only when the value is used.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable

import com.facebook.AccessToken
import com.facebook.AuthenticationToken
import com.facebook.AuthenticationTokenClaims
import com.facebook.AuthenticationTokenHeader
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest
import com.facebook.Profile
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.scte35.SpliceNullCommand
import com.google.android.exoplayer2.metadata.vorbis.VorbisComment
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.gms.fido.fido2.api.common.UserVerificationRequirement
import com.google.android.gms.fido.fido2.api.common.zzbc
import com.google.android.gms.fido.u2f.api.common.ErrorCode
import com.google.android.gms.games.multiplayer.realtime.zzb
import com.google.android.material.badge.BadgeState

import java.util.Locale

// One creator shared by several parcelable types; [kind] selects the type.
class ParcelCreator<T : Any>(val kind: Int) : Parcelable.Creator<T> {

  override fun createFromParcel(parcel: Parcel): T {
    return when (kind) {
      // Kinds 0 and 13 read nothing from the parcel and return a new instance.
      0 -> SpliceNullCommand()
      1 -> {
        // These early assignments to A, C, D, E and L are all overwritten by reads further down.
        val state = BadgeState.State(0)
        state.A = 255
        state.C = -2
        state.D = -2
        state.E = -2
        state.L = true
        // The reads below must match the writer's order exactly: an int, seven serializable Ints,
        // an int, a string, four ints, two strings, an int, ten serializable Ints, a Boolean, a
        // Locale, a Boolean and a final Int. Any shift misaligns every field after it.
        state.n = parcel.readInt()
        // A null read stays null after the nullable cast; a value of another type throws
        // ClassCastException.
        state.t = parcel.readSerializable() as Int?
        state.u = parcel.readSerializable() as Int?
        state.v = parcel.readSerializable() as Int?
        state.w = parcel.readSerializable() as Int?
        state.x = parcel.readSerializable() as Int?
        state.y = parcel.readSerializable() as Int?
        state.z = parcel.readSerializable() as Int?
        state.A = parcel.readInt()
        // readString can return null, and that null is stored as it is.
        state.B = parcel.readString()
        state.C = parcel.readInt()
        state.D = parcel.readInt()
        state.E = parcel.readInt()
        state.G = parcel.readString()
        state.H = parcel.readString()
        state.I = parcel.readInt()
        state.K = parcel.readSerializable() as Int?
        state.M = parcel.readSerializable() as Int?
        state.N = parcel.readSerializable() as Int?
        state.O = parcel.readSerializable() as Int?
        state.P = parcel.readSerializable() as Int?
        state.Q = parcel.readSerializable() as Int?
        state.R = parcel.readSerializable() as Int?
        state.U = parcel.readSerializable() as Int?
        state.S = parcel.readSerializable() as Int?
        state.T = parcel.readSerializable() as Int?
        state.L = parcel.readSerializable() as Boolean?
        state.F = parcel.readSerializable() as Locale?
        state.V = parcel.readSerializable() as Boolean?
        state.W = parcel.readSerializable() as Int?
        state
      }
      // Kinds 2 to 6 leave the reading to each type's parcel constructor.
      2 -> VorbisComment(parcel)
      3 -> AccessToken(parcel)
      4 -> AuthenticationToken(parcel)
      5 -> AuthenticationTokenClaims(parcel)
      6 -> AuthenticationTokenHeader(parcel)
      // The parcel supplies three ints and then four strings, in that order; the last three
      // arguments are fixed as null, null and false.
      7 -> FacebookRequestError(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        null,
        null,
        false
      )
      8 -> GraphRequest.ParcelableResourceWithMimeType<Parcelable>(parcel)
      9 -> Profile(parcel)
      // Only one int is read, and Requirements is built from it.
      10 -> Requirements(parcel.readInt())
      // A string that fromString rejects raises zzbc, which is rethrown wrapped in an unchecked
      // RuntimeException.
      11 -> try {
        UserVerificationRequirement.fromString(parcel.readString())
      } catch (e: zzbc) {
        throw RuntimeException(e)
      }
      // The error code is looked up from a single int.
      12 -> ErrorCode.toErrorCode(parcel.readInt())
      13 -> zzb()
      else -> Metadata(parcel)
    } as T
  }

  /**
   * Each kind gives an array of nulls whose element type matches what createFromParcel builds for
   * that kind.
   */
  override fun newArray(size: Int): Array<T?> {
    return when (kind) {
      0 -> arrayOfNulls<SpliceNullCommand>(size)
      1 -> arrayOfNulls<BadgeState.State?>(size)
      2 -> arrayOfNulls<VorbisComment?>(size)
      3 -> arrayOfNulls<AccessToken?>(size)
      4 -> arrayOfNulls<AuthenticationToken?>(size)
      5 -> arrayOfNulls<AuthenticationTokenClaims?>(size)
      6 -> arrayOfNulls<AuthenticationTokenHeader?>(size)
      7 -> arrayOfNulls<FacebookRequestError?>(size)
      8 -> arrayOfNulls<GraphRequest.ParcelableResourceWithMimeType<*>?>(size)
      9 -> arrayOfNulls<Profile?>(size)
      10 -> arrayOfNulls<Requirements?>(size)
      11 -> arrayOfNulls<UserVerificationRequirement?>(size)
      12 -> arrayOfNulls<ErrorCode?>(size)
      13 -> arrayOfNulls<zzb?>(size)
      else -> arrayOfNulls<Metadata?>(size)
    } as Array<T?>
  }
}
