package unnamed;

/**
 * The frame timer: refresh() marks the start of a frame's drawing, elapsedMillis() gives the time
 * since (0 when stopped), stop() clears the mark. pendingMenu: a menu page waits to be shown.
 */
public final class Flags
{
    public static boolean pendingMenu;
    private long mark;

    public void refresh()
    {
        this.mark = System.currentTimeMillis();
    }

    public void stop()
    {
        this.mark = 0;
    }

    public int elapsedMillis()
    {
        return this.mark == 0 ? 0 : (int) (System.currentTimeMillis() - this.mark);
    }
}
