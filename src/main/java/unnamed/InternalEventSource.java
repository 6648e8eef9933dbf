/*
 * A Job subtype, deprecated at error level as internal API, that adds one handleEvent method
 * taking a ParentJob.
 */
package unnamed;

import kotlin.DeprecationLevel;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.ParentJob;

@kotlin.Deprecated(level = DeprecationLevel.ERROR, message = "This is internal API and may be removed in the future releases")
public interface InternalEventSource extends Job {
    void handleEvent(ParentJob internalEvent);
}
