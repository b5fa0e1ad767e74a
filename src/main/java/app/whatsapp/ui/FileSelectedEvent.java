/*
 * Carries the path of the file whose selection changed and its new selected state.
 */
package app.whatsapp.ui;

/**
 * Posted when a listed file is selected or cleared.
 */
public class FileSelectedEvent {

    public String path;
    public boolean selected;

    public FileSelectedEvent(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }
}
