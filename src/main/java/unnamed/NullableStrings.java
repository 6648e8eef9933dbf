/*
 * Helpers that treat null and empty strings alike, plus one private placeholder instance made when
 * the class loads.
 */
package unnamed;

/* package */ final class NullableStrings {

  /**
   * Built once at class load through createNullInstance; no method here reads it.
   */
  private static final Placeholder NULL_INSTANCE = createNullInstance();

  private static Placeholder createNullInstance() {
    return new NullValue();
  }

  /**
   * Both null and a zero-length string give null; any other string is returned unchanged.
   */
  static String nullIfEmpty(String possiblyNull) {
    return isNullOrEmpty(possiblyNull) ? null : possiblyNull;
  }

  static boolean isNullOrEmpty(String possiblyNull) {
    return possiblyNull == null || possiblyNull.isEmpty();
  }

  private static final class NullValue implements Placeholder {}
}
