package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A field's tag number and int encoding.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ProtoTag {
    int tag();

    NumberEncoding intEncoding() default NumberEncoding.DEFAULT;
}
