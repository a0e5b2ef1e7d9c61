package net.pelsator.lib.associate.filepicker.models.sort;

import java.util.Comparator;

import net.pelsator.lib.associate.filepicker.models.Document;

/**
 * Compares Document elements by title, ignoring case
 *
 */
public class NameComparator implements Comparator<Document> {


    /***
     * Creates a comparator for Document elements
     */
    protected NameComparator() {
    }

    @Override
    public int compare(Document obj1, Document obj2) {
        // Both titles are lowercased first, so case is ignored. A null document or null title
        // throws NullPointerException.
        return obj1.getTitle().toLowerCase().compareTo(obj2.getTitle().toLowerCase());
    }

}
