/*
 * Ordered list of AsnEncodable values over a raw Vector; get casts each element back, and
 * elementAt throws for an index not below size.
 */
package unnamed;

import java.util.Vector;

public class RecordList {
    private final Vector records = new Vector();

    public AsnEncodable get(int index) {
        return ((AsnEncodable) this.records
                .elementAt(index));
    }

    public void add(AsnEncodable note) {
        this.records.addElement(note);
    }

    public int size() {
        return this.records.size();
    }

}
