/*
 * A FileFilter that accepts exactly the files that CacheFiles.isCacheFile reports as cache files.
 */
package net.nend.android.tracking;

import java.io.File;
import java.io.FileFilter;

public final class CacheFileFilter implements FileFilter {

  @Override
  public final boolean accept(final File pathname) {
    return CacheFiles.isCacheFile(pathname);
  }
}
