/*
 * Carries one boolean, set at construction; the field is public, so a receiver can still reassign
 * it.
 */
package app.cleaner.function.duplicate.event;

/**
 * Posted when the selection of duplicate files changed.
 */
public class ItemSelectEvent {

    public boolean changed;

    public ItemSelectEvent(boolean changed) {
        this.changed = changed;
    }
}
