/*
 * Provides one shared ValueEncoder that rejects every page: encode throws the failure
 * EncoderHelpers builds for it. Loading the class also builds protobuf field descriptors.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

public final class PageEncoderRegistry implements ValueEncoder {
    /**
     * Set once, when the class is loaded.
     */
    public static final PageEncoderRegistry INSTANCE;

    @Override
    public final void encode(Object page, Object encoding) {
        // The encoding argument is not read, so the exception depends only on the page.
        throw EncoderHelpers.encodingFailure(page);
    }

    static {
        PageEncoderRegistry registry = new PageEncoderRegistry();
        INSTANCE = registry;
        // Declares field numbers 1 to 3, each with the default encoding.
        EncoderHelpers.buildDescriptor(EncoderHelpers.withAnnotation(Protobuf.class, AtProtobuf.builder().tag(1).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
        EncoderHelpers.buildDescriptor(EncoderHelpers.withAnnotation(Protobuf.class, AtProtobuf.builder().tag(2).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
        EncoderHelpers.buildDescriptor(EncoderHelpers.withAnnotation(Protobuf.class, AtProtobuf.builder().tag(3).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
    }
}
