package app.whatsapp.ui;

import app.cleaner.function.duplicate.model.DuplicateFileItem;
import app.cleaner.function.duplicate.model.DuplicateGroup;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class DuplicateGroupUtils {

    /**
     * Deletes the selected files from storage and from their groups; a group left with fewer than
     * two files is no longer a duplicate group and is dropped.
     */
    public static void updateGroups(List<DuplicateGroup> groups) {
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
            if (items.size() < 2) {
                groupIterator.remove();
            }
        }
    }
}
