/*
 * Plain holder of a duplicate file's path, its size and a selection mark. The mark starts false,
 * and only setSelected or the public field changes it.
 */
package app.cleaner.function.duplicate.model;

/**
 * One file of a duplicate group and whether the user selected it.
 */
public class DuplicateFileItem {

    public String path;
    public long size;
    public boolean selected;

    public DuplicateFileItem(String path, long size) {
        this.path = path;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
