package unnamed;

public final class PageEncoderRegistry implements ValueEncoder {
    public static final PageEncoderRegistry INSTANCE;

    @Override
    public final void encode(Object page, Object encoding) {
        // Every call throws, whatever page or encoding is passed.
        throw EncoderSupport.unsupportedEncoding(page);
    }

    static {
        PageEncoderRegistry registry = new PageEncoderRegistry();
        INSTANCE = registry;
        // Declares field numbers 1 to 3 of PageField, each with the default encoding.
        EncoderSupport.consume(EncoderSupport.pageDescriptor(PageField.class, new PageFieldImpl(1, PageFieldEncoding.DEFAULT)));
        EncoderSupport.consume(EncoderSupport.pageDescriptor(PageField.class, new PageFieldImpl(2, PageFieldEncoding.DEFAULT)));
        EncoderSupport.consume(EncoderSupport.pageDescriptor(PageField.class, new PageFieldImpl(3, PageFieldEncoding.DEFAULT)));
    }
}
