/*
 * Predicate that checks a Uri against a stored scheme string. and, or and negate are passed on to
 * PredicateDefaults, and test passes the scheme and the Uri to IntentSanitizer.Builder.ye9.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/** A predicate that checks a {@link Uri} against a stored string value. */
public final class UriPredicate implements Predicate {

  /**
   * Public and final; set once by the constructor and passed to every test call.
   */
  public final String scheme;

  public UriPredicate(String scheme) {
    this.scheme = scheme;
  }

  @Override
  public Predicate and(Predicate predicate) {
    return PredicateDefaults.and(this, predicate);
  }

  @Override
  public Predicate negate() {
    return PredicateDefaults.negate(this);
  }

  @Override
  public Predicate or(Predicate predicate) {
    return PredicateDefaults.or(this, predicate);
  }

  @Override
  public final boolean test(Object uri) {
    // The argument is cast to Uri, so a non-Uri argument throws ClassCastException before ye9 is
    // called.
    return IntentSanitizer.Builder.ye9(scheme, (Uri) uri);
  }
}
