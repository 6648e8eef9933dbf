/*
 * A source of string key/value pairs. `EMPTY` always returns an empty map, and `DEFAULT` is built
 * by `DefaultKeyValueSource.Builder`.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public interface KeyValueSource {

	@Deprecated
	KeyValueSource EMPTY = new KeyValueSource() {
		@Override
		public Map<String, String> getValues() {
			return Collections.emptyMap();
		}
	};

	KeyValueSource DEFAULT = new DefaultKeyValueSource.Builder().build();

	Map<String, String> getValues();

}
