package net.pelsator.lib.associate.filepicker.models.sort;

import java.util.Comparator;

import net.pelsator.lib.associate.filepicker.models.Document;

/**
 * Orders the picker's lists: by title, or as the scan found them.
 */
public enum SortingTypes {
    name(new NameComparator()),
    none(null);

    private final Comparator<Document> comparator;

    SortingTypes(Comparator<Document> comparator) {
        this.comparator = comparator;
    }

    public Comparator<Document> getComparator() {
        return comparator;
    }
}
