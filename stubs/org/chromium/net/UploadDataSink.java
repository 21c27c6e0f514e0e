// Stand-in for Cronet's UploadDataSink (cronet-api is served only as an AAR): where an UploadDataProvider reports each finished read and rewind.
package org.chromium.net;

public abstract class UploadDataSink {
    public abstract void onReadSucceeded(boolean finalChunk);

    public abstract void onRewindSucceeded();
}
