/*
 * Callback receiving a Segment and a count of bytes read so far.
 */
package unnamed;

public interface ProgressListener {

    void onProgress(Segment<?> segment, int bytesRead);
}
