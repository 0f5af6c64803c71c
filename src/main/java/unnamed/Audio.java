package unnamed;

/** The game-wide sound switch: while it is off no player starts. */
public final class Audio
{
    static boolean enabled;

    public static void setEnabled(boolean on)
    {
        enabled = on;
    }
}
