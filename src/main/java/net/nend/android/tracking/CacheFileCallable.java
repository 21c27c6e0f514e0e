/*
 * Runs one CacheFiles download step as a Callable for a target file and a response descriptor. The
 * kind value chooses video (0), image (1) or script (any other value). The four-argument
 * constructor fixes kind to 2, so it always downloads a script. IOException and NendException
 * propagate to whoever runs the task.
 */
package net.nend.android.tracking;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import net.nend.android.exception.NendException;
import net.nend.android.model.Response;

public final class CacheFileCallable implements Callable {

  public final Response descriptor;

  public final File file;

  public final CacheFiles config;

  public final Context context;

  public final int kind;

  public CacheFileCallable(
      final File file,
      final Response descriptor,
      final CacheFiles config,
      final Context context) {

    // The value 2 falls through to the default branch, which means downloadScript.
    this.kind = 2;
    this.descriptor = descriptor;
    this.file = file;
    this.config = config;
    this.context = context;
  }

  public CacheFileCallable(
      final File file,
      final Response descriptor,
      final CacheFiles config,
      final Context context,
      final int kind) {
    this.kind = kind;
    this.file = file;
    this.descriptor = descriptor;
    this.config = config;
    this.context = context;
  }

  /**
   * Dispatches to the {@link CacheFiles} method selected by {@code kind}.
   */
  @Override
  public final Object call() throws IOException, NendException {
    switch (kind) {
      case 0: {
        return CacheFiles.downloadVideo(file, descriptor, config, context);
      }

      case 1: {
        return CacheFiles.downloadImage(file, descriptor, config, context);
      }

      // Any kind other than 0 or 1 goes here, including negative values.
      default: {
        return CacheFiles.downloadScript(file, descriptor, config, context);
      }
    }
  }
}
