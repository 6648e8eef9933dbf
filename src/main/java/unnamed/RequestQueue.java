package unnamed;

/** The analytics host's request queue. */
public interface RequestQueue {
}
