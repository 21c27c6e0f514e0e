/*
 * Parcelable creator that rebuilds TextInformationFrame objects from a Parcel and allocates typed
 * arrays of them during unparceling.
 */
package media.id3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;

public final class TextFrameCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new TextInformationFrame(parcel, null);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new TextInformationFrame[size];
    }
}
