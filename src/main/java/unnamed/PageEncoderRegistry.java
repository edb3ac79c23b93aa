package unnamed;

public final class PageEncoderRegistry implements ValueEncoder {
    public static final PageEncoderRegistry INSTANCE;

    @Override
    public final void encode(Object page, Object encoding) {
        // Every call throws, whatever page or encoding is passed.
        throw EncoderHelpers.encodingFailure(page);
    }

    static {
        PageEncoderRegistry registry = new PageEncoderRegistry();
        INSTANCE = registry;
        // Declares field numbers 1 to 3 of PageField, each with the default encoding.
        EncoderHelpers.buildDescriptor(EncoderHelpers.withAnnotation(ProtoTag.class, new ProtoTagValue(1, NumberEncoding.DEFAULT)));
        EncoderHelpers.buildDescriptor(EncoderHelpers.withAnnotation(ProtoTag.class, new ProtoTagValue(2, NumberEncoding.DEFAULT)));
        EncoderHelpers.buildDescriptor(EncoderHelpers.withAnnotation(ProtoTag.class, new ProtoTagValue(3, NumberEncoding.DEFAULT)));
    }
}
