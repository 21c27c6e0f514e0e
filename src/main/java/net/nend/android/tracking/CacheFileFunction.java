/*
 * A Transform that binds config, context, path and file, and caches its input through CacheFiles.
 * With kind 0 the input must be an Ad and goes to cacheAd. With any other kind it must be a
 * Response and goes to cacheResponse. An input of the other type fails with ClassCastException.
 */
package net.nend.android.tracking;

import android.content.Context;

import java.io.File;

import net.nend.android.ad.Ad;
import net.nend.android.function.Transform;
import net.nend.android.model.Response;

public final class CacheFileFunction implements Transform {

  public final CacheFiles config;

  public final Context context;

  public final String path;

  public final File file;

  public final int kind;

  public CacheFileFunction(final CacheFiles config, final Context context, final String path,
      final File file, final int kind) {
    this.kind = kind;
    this.config = config;
    this.context = context;
    this.path = path;
    this.file = file;
  }

  /**
   * Dispatches to the {@link CacheFiles} method selected by {@code kind}.
   */
  @Override
  public final Object apply(final Object input) {
    switch (kind) {
      case 0: {
        return CacheFiles.cacheAd(file, path, (Ad) input, config, context);
      }

      default: {
        // The argument order here differs from cacheAd: config and context come first, and the
        // Response comes last.
        return CacheFiles.cacheResponse(config, context, path, file, (Response) input);
      }
    }
  }
}
