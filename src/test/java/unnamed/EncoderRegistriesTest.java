/*
 * Checks that each of the three encoder registry singletons loads and, given an Integer, throws
 * IllegalArgumentException with java.lang.Integer in its message, showing that none of them has an
 * encoder for it.
 */
package unnamed;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.firebase.encoders.ValueEncoder;

import java.util.List;

import org.junit.Test;

public class EncoderRegistriesTest {
    @Test
    public void registriesLoadAndRefuseEveryValue() {
        for (ValueEncoder encoder : List.of(EventEncoderRegistry.INSTANCE, PageEncoderRegistry.INSTANCE, ProtoEncoderRegistry.INSTANCE)) {
            IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, () -> encoder.encode(42, null));
            assertTrue(refused.getMessage(), refused.getMessage().contains("java.lang.Integer"));
        }
    }
}
