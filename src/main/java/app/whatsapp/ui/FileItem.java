/*
 * Holds a file's display name and path, together with a selection flag that starts false.
 */
package app.whatsapp.ui;

/**
 * One listed file and whether the user selected it.
 */
public class FileItem {

    public String name;
    public String path;
    public boolean selected;

    public FileItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
