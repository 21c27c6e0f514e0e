// Stand-in for ExoPlayer 2's ID3 TextInformationFrame: a text frame read back from a Parcel.
package com.google.android.exoplayer2.metadata.id3;

import android.os.Parcel;

public final class TextInformationFrame {
    public final String id;
    public final String description;
    public final String value;

    public TextInformationFrame(Parcel in, Object unused) {
        id = in.readString();
        description = in.readString();
        value = in.readString();
    }
}
