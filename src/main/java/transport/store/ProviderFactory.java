/*
 * Its id selects what get returns. Id 0 gives the context's package name and rejects null. Any
 * other id builds a new EventDatabaseHelper for the database named
 * com.google.android.datatransport.events at the current schema version. The provider stores no
 * result, so each call asks the context provider again and builds a fresh value.
 */
package transport.store;

import android.content.Context;

import di.provider.ScopedProvider;

import inject.Provider;

public final class ProviderFactory implements ScopedProvider {
   public final int id;
   public final Provider contextProvider;

   public ProviderFactory(Provider contextProvider, int id) {
      this.id = id;
      this.contextProvider = contextProvider;
   }

   @Override
   public final Object get() {
      switch (this.id) {
         case 0: {
            final String packageName = ((Context) this.contextProvider.get()).getPackageName();
            if (packageName == null) {
               throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            }
            return packageName;
         }
         default: {
            final Context context = (Context) this.contextProvider.get();
            final int schemaVersion = Integer.valueOf(EventDatabaseHelper.SCHEMA_VERSION);
            return new EventDatabaseHelper(context, "com.google.android.datatransport.events", schemaVersion);
         }
      }
   }
}
