/*
 * Removes the selected duplicates from disk and prunes the in-memory group list to match, editing
 * the given lists in place.
 */
package app.whatsapp.ui;

import app.cleaner.function.duplicate.model.DuplicateFileItem;
import app.cleaner.function.duplicate.model.DuplicateGroup;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class DuplicateGroupUtils {

    /**
     * Deletes the selected files from storage and from their groups; a group is dropped once no
     * file is left in it, so that each file that still has a page stays in a group.
     */
    public static void updateGroups(List<DuplicateGroup> groups) {
        // Iterators are used so that entries can be removed during the walk without a
        // ConcurrentModificationException, which requires the lists to support Iterator.remove.
        Iterator<DuplicateGroup> groupIterator = groups.iterator();
        while (groupIterator.hasNext()) {
            List<DuplicateFileItem> items = groupIterator.next().getItems();
            Iterator<DuplicateFileItem> itemIterator = items.iterator();
            while (itemIterator.hasNext()) {
                DuplicateFileItem item = itemIterator.next();
                if (item.isSelected()) {
                    new File(item.getPath()).delete();
                    itemIterator.remove();
                }
            }
            // A group of three files with two selected keeps one file and stays in the list. With
            // all three selected, the group is removed.
            if (items.isEmpty()) {
                groupIterator.remove();
            }
        }
    }
}
