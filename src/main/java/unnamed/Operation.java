package unnamed;

/** An operation on an object, run by whoever finds it pending; returns its decision. */
public abstract class Operation {
    public abstract Object invoke(Object affected);
}
