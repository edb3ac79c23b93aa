/*
 * A singleton ValueEncoder whose static initializer builds six protobuf field descriptors, tags 1
 * to 6, each with default int encoding, and whose encode method always throws the failure built
 * for the value it is given.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

public final class ProtoEncoderRegistry implements ValueEncoder {
    public static final ProtoEncoderRegistry INSTANCE;

    static {
        // INSTANCE is assigned before the descriptor calls run, so it is already set if one of
        // them throws.
        ProtoEncoderRegistry registry = new ProtoEncoderRegistry();
        INSTANCE = registry;
        // Field descriptors for tags 1 to 6; the built values are not kept.
        EncoderHelpers.buildDescriptor(EncoderHelpers.withAnnotation(Protobuf.class, AtProtobuf.builder().tag(1).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
        EncoderHelpers.buildDescriptor(EncoderHelpers.withAnnotation(Protobuf.class, AtProtobuf.builder().tag(2).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
        EncoderHelpers.buildDescriptor(EncoderHelpers.withAnnotation(Protobuf.class, AtProtobuf.builder().tag(3).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
        EncoderHelpers.buildDescriptor(EncoderHelpers.withAnnotation(Protobuf.class, AtProtobuf.builder().tag(4).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
        EncoderHelpers.buildDescriptor(EncoderHelpers.withAnnotation(Protobuf.class, AtProtobuf.builder().tag(5).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
        EncoderHelpers.buildDescriptor(EncoderHelpers.withAnnotation(Protobuf.class, AtProtobuf.builder().tag(6).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Nothing is written and obj2 is not read; this throws whatever
        // EncoderHelpers.encodingFailure builds for obj.
        throw EncoderHelpers.encodingFailure(obj);
    }
}
