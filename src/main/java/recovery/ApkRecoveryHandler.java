/*
 * Handles an UnsatisfiedLinkError by checking whether the app's base APK file exists on disk. If
 * it is missing, it builds a message, passes it to the shared f instance and throws
 * NoBaseApkException that wraps the original error. Otherwise it returns false. buildLoaders
 * places a handler of this kind last in a fixed chain of six strategies.
 */
package recovery;

import android.content.Context;

import app.http.ProtocolValue;

import cache.BoundedCache;

import coil.memory.f;

import com.facebook.soloader.NoBaseApkException;
import com.facebook.soloader.v_2;

import fallback.FallbackStrategy;

import auth.ConfigSource;

import java.io.File;

import text.StringFormatter;

public final class ApkRecoveryHandler implements RecoveryStrategy {
   public final Context context;
   public final f memoryCache;

   /**
    * Creates its own f instance and passes it the base APK path at once.
    */
   public ApkRecoveryHandler(Context context) {
      this.context = context;
      this.memoryCache = new f(4, (byte) 0);
      this.memoryCache.g(context.getApplicationInfo().sourceDir);
   }

   public ApkRecoveryHandler(Context context, f memoryCache) {
      this.context = context;
      this.memoryCache = memoryCache;
   }

   /**
    * The chain order is fixed, and its final handler shares this context and the same f instance
    * instead of getting a new one.
    */
   public f buildLoaders() {
      Context context = this.context;
      f memoryCache = this.memoryCache;
      return new f(new RecoveryStrategy[]{new ConfigSource(21), new ProtocolValue(context, memoryCache), new BoundedCache(21), new FallbackStrategy(21), new ConfigSource(21), new ApkRecoveryHandler(context, memoryCache)});
   }

   @Override
   public boolean recover(UnsatisfiedLinkError error, v_2[] sources) {
      // The path is read again on each call, not cached, so it reflects the current application
      // info.
      String sourceDir = this.context.getApplicationInfo().sourceDir;
      if (!(new File(sourceDir)).exists()) {
         StringBuilder builder = StringFormatter.newBuilder("Base apk does not exist: ", sourceDir, ". ");
         this.memoryCache.h(builder);
         throw new NoBaseApkException(builder.toString(), error);
      } else {
         return false;
      }
   }
}
