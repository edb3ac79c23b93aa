package unnamed;

public final class EventEncoderRegistry implements ValueEncoder {
    public static final EventEncoderRegistry INSTANCE;

    @Override
    public final void encode(Object event, Object encoding) {
        // Every call throws, whatever event or encoding is passed.
        throw EncoderSupport.unsupportedEncoding(event);
    }

    static {
        EventEncoderRegistry registry = new EventEncoderRegistry();
        INSTANCE = registry;
        // Declares field numbers 1 to 4 of EventField, each with the default encoding.
        EncoderSupport.consume(EncoderSupport.eventDescriptor(EventField.class, new EventFieldImpl(1, EventFieldEncoding.DEFAULT)));
        EncoderSupport.consume(EncoderSupport.eventDescriptor(EventField.class, new EventFieldImpl(2, EventFieldEncoding.DEFAULT)));
        EncoderSupport.consume(EncoderSupport.eventDescriptor(EventField.class, new EventFieldImpl(3, EventFieldEncoding.DEFAULT)));
        EncoderSupport.consume(EncoderSupport.eventDescriptor(EventField.class, new EventFieldImpl(4, EventFieldEncoding.DEFAULT)));
    }
}
