package unnamed;

import java.util.Vector;

/**
 * The touch events BaseCanvas receives, handed out one per input pass: hasEvent, then
 * getEventType (1 press, 2 drag, 3 release) takes the oldest, whose point getX and getY give.
 * Drags that follow each other unread are merged into the newest.
 */
public final class PointerInput
{
    private static final Vector events = new Vector();
    private static boolean pressEnabled;
    private static boolean dragEnabled;
    private static int[] current = new int[3];

    public static void setPressEnabled(boolean enabled)
    {
        pressEnabled = enabled;
    }

    public static void setDragEnabled(boolean enabled)
    {
        dragEnabled = enabled;
    }

    /** Queues an event from the canvas; presses and releases count only while presses are enabled. */
    static synchronized void add(int type, int x, int y)
    {
        if (type == 2 ? !dragEnabled : !pressEnabled)
            return;
        if (type == 2 && !events.isEmpty() && ((int[]) events.lastElement())[0] == 2)
            events.removeElementAt(events.size() - 1);
        events.addElement(new int[] { type, x, y });
    }

    public static synchronized boolean hasEvent()
    {
        return !events.isEmpty();
    }

    public static synchronized int getEventType()
    {
        current = (int[]) events.elementAt(0);
        events.removeElementAt(0);
        return current[0];
    }

    public static int getX()
    {
        return current[1];
    }

    public static int getY()
    {
        return current[2];
    }
}
