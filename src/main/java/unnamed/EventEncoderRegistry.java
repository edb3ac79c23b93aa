package unnamed;

public final class EventEncoderRegistry implements ValueEncoder {
    public static final EventEncoderRegistry INSTANCE;

    @Override
    public final void encode(Object event, Object encoding) {
        // Every call throws, whatever event or encoding is passed.
        throw EncoderHelpers.encodingFailure(event);
    }

    static {
        EventEncoderRegistry registry = new EventEncoderRegistry();
        INSTANCE = registry;
        // Declares field numbers 1 to 4 of EventField, each with the default encoding.
        EncoderHelpers.buildDescriptor(EncoderHelpers.withAnnotation(ProtoTag.class, new ProtoTagValue(1, NumberEncoding.DEFAULT)));
        EncoderHelpers.buildDescriptor(EncoderHelpers.withAnnotation(ProtoTag.class, new ProtoTagValue(2, NumberEncoding.DEFAULT)));
        EncoderHelpers.buildDescriptor(EncoderHelpers.withAnnotation(ProtoTag.class, new ProtoTagValue(3, NumberEncoding.DEFAULT)));
        EncoderHelpers.buildDescriptor(EncoderHelpers.withAnnotation(ProtoTag.class, new ProtoTagValue(4, NumberEncoding.DEFAULT)));
    }
}
