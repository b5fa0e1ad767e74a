/*
 * A marker event without data; receivers match it by type alone.
 */
package app.core.message.event;

public class SdcardPopEvent {
}
