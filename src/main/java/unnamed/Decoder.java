package unnamed;

/** Turns an encoded text back into its plain form. */
public interface Decoder {
    String decode(String input) throws Exception;
}
