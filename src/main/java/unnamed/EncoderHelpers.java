/*
 * Static helpers for encoders: a one-entry annotation map, a descriptor sink that does nothing,
 * and an exception naming the failing value's class.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

public final class EncoderHelpers {
    private EncoderHelpers() {
    }

    /** A field descriptor: the field annotation's class and its instance. */
    public static <T extends Annotation> Map<Class<T>, T> withAnnotation(Class<T> type, T annotation) {
        // type.cast throws ClassCastException when annotation is not of type, and the singleton
        // map can't be changed afterwards.
        return Collections.singletonMap(type, type.cast(annotation));
    }

    /** The sink for a descriptor that is built and not kept. */
    public static void buildDescriptor(Object descriptor) {
    }

    /** The exception an encoder throws for a value it cannot encode. */
    public static IllegalArgumentException encodingFailure(Object value) {
        // value.getClass is read here, so a null value throws NullPointerException instead of
        // returning the exception.
        return new IllegalArgumentException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
