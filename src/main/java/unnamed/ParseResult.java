package unnamed;

import java.util.Collections;
import java.util.Map;

/** What a {@link ResultParser} made of its input: the decoded text and its parameters, or an error. */
public class ParseResult {
    public final String text;
    public final Map<String, String> params;
    public final String error;

    /** Nothing to parse. */
    public ParseResult() {
        this("", Collections.emptyMap(), null);
    }

    public ParseResult(String text, Map<String, String> params) {
        this(text, params, null);
    }

    /** Parsing failed with this message. */
    public ParseResult(String error) {
        this("", Collections.emptyMap(), error);
    }

    private ParseResult(String text, Map<String, String> params, String error) {
        this.text = text;
        this.params = params;
        this.error = error;
    }
}
