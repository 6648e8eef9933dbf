/*
 * Turns a throwable and an optional error-code source into a flat key/value argument array for
 * reporting.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public abstract class ErrorReporter {

    /**
     * Formats the exception and error code into an array of key-value arguments.
     * Includes exception name, message, stack trace, and optional error code.
     */
    public static Object[] buildErrorArgs(Throwable throwable, ErrorCodeProvider errorCodeProvider) {
        // Capacity 3 is only a starting size, since up to four pairs are added.
        List<Pair<String, Object>> args = new ArrayList<>(3);
        args.add(new Pair<>("exception_name", throwable.getClass().getSimpleName()));
        // getMessage may be null, in which case the pair carries a null value.
        args.add(new Pair<>("description", throwable.getMessage()));
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        String sStackTrace = sw.getBuffer().toString();
        if (!TextUtils.isEmpty(sStackTrace)) {
            args.add(new Pair<>("stack_trace", sStackTrace));
        }
        if (errorCodeProvider != null) {
            args.add(new Pair<>("error_code", errorCodeProvider.getErrorCode()));
        }

        // Keys sit at even indexes and values at the following odd index. For example, four pairs
        // give eight slots: name, value, name, value.
        Object[] result = new Object[args.size() * 2];
        for (int i = 0, j = 0, k = 1; i < args.size(); i++, j += 2, k += 2) {
            Pair<String, Object> pair = args.get(i);
            result[j] = pair.first;
            result[k] = pair.second;
        }
        return result;
    }
}
