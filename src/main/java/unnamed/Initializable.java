package unnamed;

/**
 * Something that can be initialized.
 */
public interface Initializable {

  void initialize();
}
