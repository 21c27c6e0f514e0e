package net.nend.android.tracking;

import android.content.Context;

import java.io.File;

import net.nend.android.function.Transform;
import net.nend.android.model.Response;

/**
 * A Transform that maps a Response onto the bound file through one of four CacheFiles mappers.
 * Kind 0 selects the ad mapper, 1 video, 2 image, and any other value script. Whatever the kind,
 * the input is cast to Response, so any other input type fails with ClassCastException.
 */
public final class CacheFileMapper implements Transform {

  public final CacheFiles config;

  public final Context context;

  public final File file;

  public final int kind;

  public CacheFileMapper(final CacheFiles config, final Context context, final File file,
      final int kind) {
    this.kind = kind;
    this.config = config;
    this.context = context;
    this.file = file;
  }

  /**
   * Dispatches to the {@link CacheFiles} method selected by {@code kind}.
   */
  @Override
  public final Object apply(final Object input) {
    switch (kind) {
      case 0: {
        return CacheFiles.mapAdFile(file, (Response) input, config, context);
      }

      case 1: {
        return CacheFiles.mapVideoFile(file, (Response) input, config, context);
      }

      case 2: {
        return CacheFiles.mapImageFile(file, (Response) input, config, context);
      }

      default: {
        // Any kind outside 0 to 2 maps the script file.
        return CacheFiles.mapScriptFile(file, (Response) input, config, context);
      }
    }
  }
}
