/*
 * Provides one shared ValueEncoder whose encode never writes output; instead it throws the failure
 * EncoderHelpers builds for the event. Loading the class also builds protobuf field descriptors
 * through EncoderHelpers.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

public final class EventEncoderRegistry implements ValueEncoder {
    /**
     * Assigned once, in the static initializer below.
     */
    public static final EventEncoderRegistry INSTANCE;

    @Override
    public final void encode(Object event, Object encoding) {
        // The encoding argument is never read, so every call ends in an exception, whatever is
        // passed.
        throw EncoderHelpers.encodingFailure(event);
    }

    static {
        EventEncoderRegistry registry = new EventEncoderRegistry();
        INSTANCE = registry;
        // Declares field numbers 1 to 4, each with the default encoding.
        EncoderHelpers.buildDescriptor(EncoderHelpers.withAnnotation(Protobuf.class, AtProtobuf.builder().tag(1).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
        // These lines differ only in the tag number, and each is wrapped in the Protobuf
        // annotation.
        EncoderHelpers.buildDescriptor(EncoderHelpers.withAnnotation(Protobuf.class, AtProtobuf.builder().tag(2).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
        EncoderHelpers.buildDescriptor(EncoderHelpers.withAnnotation(Protobuf.class, AtProtobuf.builder().tag(3).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
        EncoderHelpers.buildDescriptor(EncoderHelpers.withAnnotation(Protobuf.class, AtProtobuf.builder().tag(4).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
    }
}
