/*
 * Carries one flag, set at construction and read through isEnabled.
 */
package app.core.message.event;

public class CpuSettingChangedEvent {

    public boolean enabled;

    public CpuSettingChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
