package unnamed;

/** A load of one resource into one target, which can be begun, cleared and asked for its state. */
public interface Request {
  void begin();

  void clear();

  void recycle();

  boolean isRunning();

  boolean isResourceSet();

  boolean isCancelled();

  boolean isFailed();

  boolean isComplete();

  boolean isEquivalentTo(Request other);
}
