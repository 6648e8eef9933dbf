package unnamed;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/** Parses a text into a result of type T. */
public abstract class ResultParser<T> {

    public abstract T parse(String input);

    /**
     * The name=value pairs of a query that follows {@code base}, with {@code prefix} (the query's
     * leading mark) taken off; names and values are URL-decoded.
     */
    protected Map<String, String> parseParams(String prefix, String base, String query) {
        Map<String, String> params = new LinkedHashMap<>();
        String rest = query.startsWith(prefix) ? query.substring(prefix.length()) : query;
        for (String pair : rest.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(Uri.decode(name), Uri.decode(value));
        }
        return params;
    }
}
