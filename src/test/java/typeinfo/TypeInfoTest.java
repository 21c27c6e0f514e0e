/*
 * Checks TypeInfo equality: when a Kotlin type is given, equality and hash follow it and ignore
 * the class. Without a type, two TypeInfos of the same class are still equal.
 */
package typeinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KType;

import org.junit.Test;

public class TypeInfoTest {

    @Test
    public void kotlinTypeDecidesEqualityWhenPresent() {
        KType stringType = Reflection.typeOf(String.class);
        TypeInfo a = new TypeInfo(JvmClassMappingKt.getKotlinClass(String.class), stringType);
        TypeInfo b = new TypeInfo(JvmClassMappingKt.getKotlinClass(Object.class), stringType);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // A TypeInfo with a Kotlin type is not equal to one without, even for the same class.
        assertNotEquals(a, new TypeInfo(JvmClassMappingKt.getKotlinClass(String.class), null));
        assertEquals(new TypeInfo(JvmClassMappingKt.getKotlinClass(String.class), null),
                new TypeInfo(JvmClassMappingKt.getKotlinClass(String.class), null));
        // toString shows only the Kotlin type, not the class.
        assertEquals("TypeInfo(" + stringType + ")", a.toString());
    }
}
