/*
 * Interface with an int count() and a reset(), and no other members.
 */
package unnamed;

interface Counter {
    int count();

    void reset();
}
