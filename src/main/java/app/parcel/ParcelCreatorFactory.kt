/*
 * Rebuilds Parcelable objects from a Parcel, choosing the class by an integer kind fixed when the
 * factory is created. For most kinds, createFromParcel hands the parcel to the class's own Parcel
 * constructor. For kinds 0, 2, 5 and 11 it reads the values itself, so those reads must follow the
 * exact order used when the data was written. newArray uses the same kind numbers to return an
 * empty typed array. The two when blocks must stay aligned: any kind outside 0 to 28 falls to
 * PrewarmRequest in both.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable

import coil.memory.MemoryCache

import com.facebook.internal.k0_2
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.DeviceAuthMethodHandler
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.InstagramAppLoginMethodHandler
import com.facebook.login.KatanaProxyLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.LoginMethodHandler
import com.facebook.login.WebViewLoginMethodHandler
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable
import com.google.android.exoplayer2.metadata.emsg.EventMessage
import com.google.android.exoplayer2.metadata.flac.PictureFrame
import com.google.android.exoplayer2.metadata.flac.VorbisComment
import com.google.android.exoplayer2.metadata.icy.IcyHeaders
import com.google.android.exoplayer2.metadata.icy.IcyInfo
import com.google.android.exoplayer2.metadata.id3.ApicFrame
import com.google.android.exoplayer2.metadata.id3.BinaryFrame
import com.google.android.exoplayer2.metadata.id3.ChapterFrame
import com.google.android.exoplayer2.metadata.id3.ChapterTocFrame
import com.google.android.exoplayer2.metadata.id3.CommentFrame
import com.google.android.exoplayer2.metadata.id3.GeobFrame
import com.google.android.exoplayer2.metadata.id3.InternalFrame
import com.google.android.exoplayer2.metadata.id3.MlltFrame
import com.google.android.exoplayer2.metadata.id3.PrivFrame
import com.google.android.exoplayer2.metadata.id3.UrlLinkFrame
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.hls.HlsTrackMetadataEntry
import com.google.android.exoplayer2.util.Assertions
import com.google.android.gms.cloudmessaging.zzd
import com.google.android.gms.common.internal.BinderWrapper
import com.google.android.play.core.hsdp.protocol.PrewarmRequest

/**
 * kind is a val, so one factory reads one class for its whole life.
 */
class ParcelCreatorFactory(val kind: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
                0 -> {
                    // The string is read before the int, the reverse of the AppInfoTable
                    // constructor's argument order. A null string fails in checkNotNull and never
                    // reaches the constructor.
                    val id = Assertions.checkNotNull(parcel.readString());
                    val type = parcel.readInt();
                    AppInfoTable(type, id);
                }
                1 -> EventMessage(parcel)
                2 -> zzd(parcel.readStrongBinder())
                3 -> PictureFrame(parcel)
                4 -> VorbisComment(parcel)
                5 -> {
                    // Kind 5 reads a key, a count, then that many key-value string pairs. A count
                    // of 0 or below gives an empty map, a repeated key keeps its last value, and
                    // any null string throws at the !! operator. Example: count 2 followed by "a",
                    // "1", "b", "2" yields a Key whose map holds a=1 and b=2.
                    val key = parcel.readString()!!;
                    val size = parcel.readInt();
                    val params = mutableMapOf<String, String>();
                    for (i in 0 until size) {
                        val k = parcel.readString()!!;
                        val v = parcel.readString()!!;
                        params[k] = v;
                    }
                    MemoryCache.Key(key, params);
                }
                6 -> CustomTabLoginMethodHandler(parcel)
                7 -> DeviceAuthMethodHandler(parcel)
                8 -> GetTokenLoginMethodHandler(parcel)
                9 -> InstagramAppLoginMethodHandler(parcel)
                10 -> KatanaProxyLoginMethodHandler(parcel)
                11 -> {
                    LoginClient().apply {
                        // t is set to -1 before the handlers are read and is replaced by the
                        // parcel's int once they are. The reads go handler array, int, request,
                        // then two maps, and that sequence has to match how the data was written.
                        this.t = -1;
                        // Keep only the login method handlers and attach each one to this client
                        this.n_3 = parcel.readParcelableArray(
                            LoginMethodHandler::class.java.classLoader
                        )?.mapNotNull { parcelable ->
                            val loginMethodHandler = parcelable as? LoginMethodHandler;
                            // Each kept handler gets this client in its t field before the array
                            // is stored. A null array from the parcel becomes an empty array, so
                            // n_3 is set to a non-null value here.
                            loginMethodHandler?.t = this;
                            loginMethodHandler;
                        }?.toTypedArray() ?: emptyArray();
                        this.t = parcel.readInt();
                        this.y = parcel.readParcelable(LoginClient.Request::class.java.classLoader);
                        // z and A stay null when k0_2.G returns null. Otherwise each holds a new
                        // mutable copy of the returned map.
                        this.z = k0_2.G(parcel)?.toMutableMap();
                        this.A = k0_2.G(parcel)?.toMutableMap();
                    };
                }
                12 -> WebViewLoginMethodHandler(parcel)
                13 -> DrmInitData(parcel)
                14 -> StreamKey(parcel)
                15 -> HlsTrackMetadataEntry(parcel)
                16 -> BinderWrapper(parcel)
                17 -> IcyHeaders(parcel)
                18 -> IcyInfo(parcel)
                19 -> ApicFrame(parcel)
                20 -> BinaryFrame(parcel)
                21 -> ChapterFrame(parcel)
                22 -> ChapterTocFrame(parcel)
                23 -> CommentFrame(parcel)
                24 -> GeobFrame(parcel)
                25 -> InternalFrame(parcel)
                26 -> MlltFrame(parcel)
                27 -> PrivFrame(parcel)
                28 -> UrlLinkFrame(parcel)
                else -> PrewarmRequest(parcel)
            }

    /**
     * Returns size slots, all null, typed for the kind. For example, kind 14 with size 3 gives an
     * Array<StreamKey?> of three nulls. Each kind must map to the same class here as in
     * createFromParcel.
     */
    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<AppInfoTable>(size);
        1 -> arrayOfNulls<EventMessage>(size);
        2 -> arrayOfNulls<zzd>(size);
        3 -> arrayOfNulls<PictureFrame>(size);
        4 -> arrayOfNulls<VorbisComment>(size);
        5 -> arrayOfNulls<MemoryCache.Key>(size);
        6 -> arrayOfNulls<CustomTabLoginMethodHandler>(size);
        7 -> arrayOfNulls<DeviceAuthMethodHandler>(size);
        8 -> arrayOfNulls<GetTokenLoginMethodHandler>(size);
        9 -> arrayOfNulls<InstagramAppLoginMethodHandler>(size);
        10 -> arrayOfNulls<KatanaProxyLoginMethodHandler>(size);
        11 -> arrayOfNulls<LoginClient>(size);
        12 -> arrayOfNulls<WebViewLoginMethodHandler>(size);
        13 -> arrayOfNulls<DrmInitData>(size);
        14 -> arrayOfNulls<StreamKey>(size);
        15 -> arrayOfNulls<HlsTrackMetadataEntry>(size);
        16 -> arrayOfNulls<BinderWrapper>(size);
        17 -> arrayOfNulls<IcyHeaders>(size);
        18 -> arrayOfNulls<IcyInfo>(size);
        19 -> arrayOfNulls<ApicFrame>(size);
        20 -> arrayOfNulls<BinaryFrame>(size);
        21 -> arrayOfNulls<ChapterFrame>(size);
        22 -> arrayOfNulls<ChapterTocFrame>(size);
        23 -> arrayOfNulls<CommentFrame>(size);
        24 -> arrayOfNulls<GeobFrame>(size);
        25 -> arrayOfNulls<InternalFrame>(size);
        26 -> arrayOfNulls<MlltFrame>(size);
        27 -> arrayOfNulls<PrivFrame>(size);
        28 -> arrayOfNulls<UrlLinkFrame>(size);
        else -> arrayOfNulls<PrewarmRequest>(size);
    }
}
