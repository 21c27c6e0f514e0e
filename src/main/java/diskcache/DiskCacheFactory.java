/*
 * Bundles an Android context, a cache version number and an OmidResourceListener used as the
 * serializer; the charset is always UTF-8, whatever the caller passes.
 */
package diskcache;

import android.content.Context;

import java.nio.charset.Charset;

import omid.OmidResourceListener;

public final class DiskCacheFactory {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public final Context context;
    public final int version;
    public final OmidResourceListener serializer;
    public final Charset charset;

    public DiskCacheFactory(Context context, int cacheVersion, OmidResourceListener serializer) {
        this.context = context;
        this.version = cacheVersion;
        this.serializer = serializer;
        this.charset = UTF8;
    }
}
