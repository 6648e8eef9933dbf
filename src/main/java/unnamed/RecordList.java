package unnamed;

import java.util.Vector;

public class RecordList {
    private final Vector records = new Vector();

    public BannerAdListener2 get(int index) {
        return ((BannerAdListener2) this.records
                .elementAt(index));
    }

    public void add(BannerAdListener2 note) {
        this.records.addElement(note);
    }

    public int size() {
        return this.records.size();
    }

}
