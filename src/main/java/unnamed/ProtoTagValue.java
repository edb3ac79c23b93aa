package unnamed;

import java.lang.annotation.Annotation;

/**
 * An instance of ProtoTag made in code.
 */
public final class ProtoTagValue implements ProtoTag {
    private final int tag;
    private final NumberEncoding intEncoding;

    public ProtoTagValue(int tag, NumberEncoding intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public NumberEncoding intEncoding() {
        return intEncoding;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return ProtoTag.class;
    }
}
