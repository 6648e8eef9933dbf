package org.bouncycastle.asn1;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.BannerAdListener2;
import unnamed.RecordList;

/**
 * An ASN.1 SEQUENCE: its elements in order.
 */
public abstract class X2nqi8sw extends L036 {
    private final Vector<BannerAdListener2> elements = new Vector<>();

    X2nqi8sw() {
    }

    X2nqi8sw(RecordList v) {
        for (int i = 0; i < v.size(); i++) {
            elements.addElement(v.get(i));
        }
    }

    public static X2nqi8sw X2nqi8sw(Object obj) {
        return as(obj, X2nqi8sw.class);
    }

    public Enumeration<BannerAdListener2> Ht9j200() {
        return elements.elements();
    }

    public BannerAdListener2 xRj2to(int index) {
        return elements.elementAt(index);
    }

    public int size() {
        return elements.size();
    }
}
