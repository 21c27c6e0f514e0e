/*
 * Returns the single shared DataSerializer instance whenever a KSerializer is requested.
 */
package serialization;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class SerializerProvider {
   
   @NotNull
   public final KSerializer serializer() {
      return DataSerializer.INSTANCE;
   }
}
