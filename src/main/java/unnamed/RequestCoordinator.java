package unnamed;

/** Decides for the requests it holds which of them may set the image and tell of their outcome. */
public interface RequestCoordinator {
  boolean canSetImage(Request request);

  boolean canNotifySuccess(Request request);

  boolean canNotifyFailure(Request request);

  boolean isAnyResourceSet();

  void onRequestSucceeded(Request request);

  void onRequestFailed(Request request);
}
