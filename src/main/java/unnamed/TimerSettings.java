/*
 * Plain holder of a timer's interval in milliseconds and five boolean flags.
 */
package unnamed;

public final class TimerSettings {
    public long intervalMillis = 10;
    public boolean looping = false;
    public boolean active = true;
    public boolean repeating = true;
    public boolean paused = false;
    public boolean enabled = true;
}
