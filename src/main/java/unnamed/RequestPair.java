/*
 * Runs two requests in sequence under one coordinator. begin starts only the first request, and
 * when the first reports success the pair begins the second. Only the second request's success is
 * passed to the parent, while a failure from either is passed straight up. Status queries describe
 * the first request until its resource is set, then the second. setRequests must be called before
 * any other method, since both fields are otherwise null.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * A Request wrapper that combines a first and a second Request; the second Request is begun once
 * the first one reports success to this coordinator.
 */
public final class RequestPair implements RequestCoordinator, Request {
  @Nullable
  private final RequestCoordinator parent;
  private Request firstRequest;
  private Request secondRequest;

  public RequestPair(@Nullable RequestCoordinator parent) {
    this.parent = parent;
  }

  public void setRequests(Request firstRequest, Request secondRequest) {
    this.firstRequest = firstRequest;
    this.secondRequest = secondRequest;
  }

  @Override
  public void begin() {
    if (!firstRequest.isRunning()) {
      firstRequest.begin();
    }
  }

  @Override
  public void clear() {
    firstRequest.clear();
    // The second request is cleared only if it was started or finished.
    if (secondRequest.isRunning() || secondRequest.isComplete()) {
      secondRequest.clear();
    }
  }

  @Override
  public void recycle() {
    firstRequest.recycle();
    secondRequest.recycle();
  }

  @Override
  public boolean isRunning() {
    // For example, once the first request has its resource, a running second request makes the
    // pair report running, even though the first has stopped.
    return firstRequest.isResourceSet() ? secondRequest.isRunning() : firstRequest.isRunning();
  }

  @Override
  public boolean isResourceSet() {
    // The pair counts as having its resource only once both requests do.
    return firstRequest.isResourceSet() && secondRequest.isResourceSet();
  }

  @Override
  public boolean isCancelled() {
    return firstRequest.isResourceSet() ? secondRequest.isCancelled() : firstRequest.isCancelled();
  }

  @Override
  public boolean isFailed() {
    return firstRequest.isResourceSet() ? secondRequest.isFailed() : firstRequest.isFailed();
  }

  @Override
  public boolean isComplete() {
    return firstRequest.isResourceSet() ? secondRequest.isComplete() : firstRequest.isComplete();
  }

  @Override
  public boolean isEquivalentTo(Request o) {
    // Requires both halves to match in order; any other request type is never equivalent.
    if (o instanceof RequestPair) {
      RequestPair other = (RequestPair) o;
      return firstRequest.isEquivalentTo(other.firstRequest)
          && secondRequest.isEquivalentTo(other.secondRequest);
    }
    return false;
  }

  @Override
  public boolean canSetImage(Request request) {
    return canSetImage() && isPairedWith(request);
  }

  @Override
  public boolean canNotifyFailure(Request request) {
    return canNotifyParentFailure() && isPairedWith(request);
  }

  @Override
  public boolean canNotifySuccess(Request request) {
    return canNotifyParentSuccess() && isPairedWith(request);
  }

  @Override
  public boolean isAnyResourceSet() {
    // Once the second request finishes, the pair counts as having a resource, even if the parent
    // has none.
    return isParentAnyResourceSet() || isComplete();
  }

  @Override
  public void onRequestSucceeded(Request request) {
    // Any request other than the second one starts the second request instead of notifying the
    // parent.
    if (!request.equals(secondRequest)) {
      if (!secondRequest.isRunning()) {
        secondRequest.begin();
      }
      return;
    }

    // Reached only for the second request, so the parent sees the pair succeed once.
    if (parent != null) {
      parent.onRequestSucceeded(this);
    }
  }

  @Override
  public void onRequestFailed(Request request) {
    // The second request is not begun after a failure.
    if (parent != null) {
      parent.onRequestFailed(this);
    }
  }

  private boolean isPairedWith(Request other) {
    // The first request always qualifies; the second qualifies only after the first has set its
    // resource.
    return other.equals(firstRequest)
        || (firstRequest.isResourceSet() && other.equals(secondRequest));
  }

  private boolean canNotifyParentSuccess() {
    // A null parent permits the action.
    return parent == null || parent.canNotifySuccess(this);
  }

  private boolean isParentAnyResourceSet() {
    return parent != null && parent.isAnyResourceSet();
  }

  private boolean canNotifyParentFailure() {
    return parent == null || parent.canNotifyFailure(this);
  }

  private boolean canSetImage() {
    return parent == null || parent.canSetImage(this);
  }
}
