/*
 * Shared, stateless Predicate over ClipData whose test answer is exactly what
 * IntentSanitizer.Builder.kqdYK returns. The private constructor leaves INSTANCE as the way to
 * obtain it.
 */
package unnamed;

import android.content.ClipData;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * A Predicate over ClipData that delegates to IntentSanitizer.Builder.
 */
public final class ClipDataPredicate implements Predicate<ClipData> {

    public static final ClipDataPredicate INSTANCE = new ClipDataPredicate();

    private ClipDataPredicate() {
    }

    @Override
    public boolean test(ClipData value) {
        return IntentSanitizer.Builder.kqdYK(value);
    }
}
