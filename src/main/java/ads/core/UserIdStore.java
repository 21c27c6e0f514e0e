/*
 * Lazily loads a stored user ID from the default shared preferences into a static field once per
 * process, using double-checked locking under a write lock.
 */
package ads.core;

import android.preference.PreferenceManager;

import app.dispatch3.ExecutorHolder;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class UserIdStore {
   public static String userId;
   public static volatile boolean loaded = false;
   public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

   public static void loadUserId() {
      if (!loaded) {
         lock.writeLock().lock();

         try {
            // Checked again under the lock so callers that passed the first check together do not
            // read preferences twice; a missing key leaves userId null but still marks it loaded.
            if (!loaded) {
               userId = PreferenceManager.getDefaultSharedPreferences(ExecutorHolder.getContext()).getString("com.facebook.appevents.AnalyticsUserIDStore.userID", (String)null);
               loaded = true;
            }
         } finally {
            lock.writeLock().unlock();
         }

      }
   }
}
