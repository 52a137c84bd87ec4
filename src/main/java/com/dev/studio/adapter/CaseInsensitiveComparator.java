/*
 * Orders two strings alphabetically, ignoring letter case; both arguments must be Strings or the
 * casts throw ClassCastException, and owner is stored but never read.
 */
package com.dev.studio.adapter;

import java.util.Comparator;

final class CaseInsensitiveComparator implements Comparator {
    final AlbumAdapter owner;

    CaseInsensitiveComparator(AlbumAdapter owner) {
        this.owner = owner;
    }

    public final int compare(Object o1, Object o2) {
        return ((String) o1).compareToIgnoreCase((String) o2);
    }
}
