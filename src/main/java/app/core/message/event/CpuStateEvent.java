/*
 * Carries one flag, fixed at construction and read through isEnabled.
 */
package app.core.message.event;

public class CpuStateEvent {

    public boolean enabled;

    public CpuStateEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
