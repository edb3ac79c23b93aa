package unnamed;

/**
 * Shared encoder reached through INSTANCE, which is assigned before the tag descriptors are built.
 */
public final class ProtoEncoderRegistry implements ValueEncoder {
    public static final ProtoEncoderRegistry INSTANCE;

    static {
        ProtoEncoderRegistry registry = new ProtoEncoderRegistry();
        INSTANCE = registry;
        // Field descriptors for tags 1 to 6; the built values are not kept.
        EncoderHelpers.buildDescriptor(EncoderHelpers.withAnnotation(ProtoTag.class, new ProtoTagValue(1, NumberEncoding.DEFAULT)));
        EncoderHelpers.buildDescriptor(EncoderHelpers.withAnnotation(ProtoTag.class, new ProtoTagValue(2, NumberEncoding.DEFAULT)));
        EncoderHelpers.buildDescriptor(EncoderHelpers.withAnnotation(ProtoTag.class, new ProtoTagValue(3, NumberEncoding.DEFAULT)));
        EncoderHelpers.buildDescriptor(EncoderHelpers.withAnnotation(ProtoTag.class, new ProtoTagValue(4, NumberEncoding.DEFAULT)));
        EncoderHelpers.buildDescriptor(EncoderHelpers.withAnnotation(ProtoTag.class, new ProtoTagValue(5, NumberEncoding.DEFAULT)));
        EncoderHelpers.buildDescriptor(EncoderHelpers.withAnnotation(ProtoTag.class, new ProtoTagValue(6, NumberEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // This encoder accepts no value: every call ends in the exception built from obj.
        throw EncoderHelpers.encodingFailure(obj);
    }
}
