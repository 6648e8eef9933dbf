/*
 * Parses an input string into a ParseResult by splitting it at a delimiter. The part before the
 * delimiter goes through the injected Decoder, and the rest becomes a parameter map via the
 * inherited parseParams. Empty input gives an empty result, and any exception gives a result
 * holding the error message.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public final class QueryStringParser extends ResultParser<ParseResult> {

    private static final String PARAM_SEPARATOR = DigestHelper.combine(new byte[]{}, new byte[]{});
    private static final String PARAM_PREFIX = DigestHelper.combine(new byte[]{}, new byte[]{});
    private final Decoder decoder;

    public QueryStringParser(Decoder decoder) {
        this.decoder = decoder;
    }

    private ParseResult splitAndDecode(String original) throws Exception {
        int delimPos = original.indexOf(DigestHelper.combine(new byte[]{}, new byte[]{}));
        // indexOf gives -1 when the delimiter is absent and 0 when it starts the input. Both leave
        // no part to decode, so an empty result is returned.
        if (delimPos < 1) {
            return new ParseResult();
        }
        String cipherPart = original.substring(0, delimPos);
        // paramsPart begins with the delimiter itself.
        String paramsPart = original.substring(delimPos);
        String ciphertext = decoder.decode(cipherPart + DigestHelper.combine(new byte[]{}, new byte[]{}) + PARAM_SEPARATOR);
        Map<String, String> parameters = parseParams(PARAM_PREFIX, cipherPart, paramsPart);
        return new ParseResult(ciphertext, parameters);
    }

    @Override
    public ParseResult parse(String input) {
        if (TextUtils.isEmpty(input)) {
            return new ParseResult();
        }
        try {
            return splitAndDecode(input);
        } catch (Exception error) {
            // Falls back from getMessage to getLocalizedMessage and then to an empty string, so
            // the result never holds a null message.
            String message = error.getMessage();
            if (TextUtils.isEmpty(message)) {
                message = error.getLocalizedMessage();
            }
            if (TextUtils.isEmpty(message)) {
                message = "";
            }
            return new ParseResult(message);
        }
    }
}
