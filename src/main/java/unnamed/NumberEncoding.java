package unnamed;

/**
 * How a field's int value is written.
 */
public enum NumberEncoding {
    DEFAULT,
    SIGNED,
    FIXED
}
