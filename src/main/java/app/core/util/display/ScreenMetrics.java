/*
 * A public static holder that stays 0 until assigned.
 */
package app.core.util.display;

/**
 * Screen height in pixels, set by the application at its start.
 */
public class ScreenMetrics {
    public static int screenHeight;
}
