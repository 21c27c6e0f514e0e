package kinds;

import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;

/**
 * The descriptor kinds that serialized paths tell apart.
 */
public final class DescriptorKind {
    public static final SerialKind LIST = StructureKind.LIST.INSTANCE;

    private DescriptorKind() {
    }
}
