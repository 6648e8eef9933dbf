/*
 * Keeps a SEQUENCE's elements in a Vector filled from a RecordList in index order; callers reach
 * them by position, by count or through an Enumeration.
 */
package org.bouncycastle.asn1;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.AsnEncodable;
import unnamed.RecordList;

/**
 * An ASN.1 SEQUENCE: its elements in order.
 */
public abstract class X2nqi8sw extends L036 {
    private final Vector<AsnEncodable> elements = new Vector<>();

    X2nqi8sw() {
    }

    /**
     * Copies each element by index, keeping the list's order.
     */
    X2nqi8sw(RecordList v) {
        for (int i = 0; i < v.size(); i++) {
            elements.addElement(v.get(i));
        }
    }

    public static X2nqi8sw getInstance(Object obj) {
        return as(obj, X2nqi8sw.class);
    }

    public Enumeration<AsnEncodable> getObjects() {
        // The Enumeration walks the live Vector, not a copy.
        return elements.elements();
    }

    public AsnEncodable getObjectAt(int index) {
        return elements.elementAt(index);
    }

    public int size() {
        return elements.size();
    }
}
