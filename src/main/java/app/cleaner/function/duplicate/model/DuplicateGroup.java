/*
 * Stores the caller's list without copying it, so later changes to that list show through
 * getItems.
 */
package app.cleaner.function.duplicate.model;

import java.util.List;

/**
 * Files with the same content.
 */
public class DuplicateGroup {

    public List<DuplicateFileItem> items;

    public DuplicateGroup(List<DuplicateFileItem> items) {
        this.items = items;
    }

    public List<DuplicateFileItem> getItems() {
        return items;
    }
}
