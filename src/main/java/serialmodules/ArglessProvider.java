package serialmodules;

import kotlinx.serialization.KSerializer;

/**
 * A contextual serializer that is the same whatever the type arguments.
 */
public final class ArglessProvider {
    public final KSerializer<?> serializer;

    public ArglessProvider(KSerializer<?> serializer) {
        this.serializer = serializer;
    }
}
