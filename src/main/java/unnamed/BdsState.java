package unnamed;

import java.io.Serializable;

/**
 * The BDS traversal state a tree-signature private key carries in serialized form.
 */
public class BdsState implements Serializable {
}
