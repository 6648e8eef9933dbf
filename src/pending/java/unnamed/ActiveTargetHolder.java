package unnamed;

public interface ActiveTargetHolder {
    Response2 getTarget();

    boolean isActive();
}
