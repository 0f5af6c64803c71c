package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import main.GameMIDlet;

/**
 * The full-screen canvas the game runs on. Its own thread repaints it frame after frame; each
 * frame is the input pass checkScreenSize() then paintGame(g). Keys become the codes the states
 * switch on and go to the state manager; touch events go to PointerInput. Hiding and showing the
 * canvas raise the game events 1 and 2.
 */
public abstract class BaseCanvas extends Canvas implements Runnable
{
    public static BaseCanvas current;
    private volatile boolean repaintEnabled = true;
    private long repaintDelay;
    private int mode = 2;

    public BaseCanvas(MIDlet midlet)
    {
        current = this;
        setFullScreenMode(true);
        Thread loop = new Thread(this);
        loop.setDaemon(true);
        loop.start();
    }

    public abstract void checkScreenSize();

    public abstract void paintGame(Graphics g);

    /** Event 1: hidden, 2: shown, 5: sound may play again. */
    public void onGameEvent(int event)
    {
    }

    public void run()
    {
        while (true)
        {
            long delay = 20;
            synchronized (this)
            {
                if (this.repaintDelay > 0)
                {
                    delay = this.repaintDelay;
                    this.repaintDelay = 0;
                }
            }
            try
            {
                Thread.sleep(delay);
            }
            catch (InterruptedException e)
            {
                return;
            }
            if (this.repaintEnabled && isShown())
            {
                repaint();
                serviceRepaints();
            }
        }
    }

    protected void paint(Graphics g)
    {
        checkScreenSize();
        paintGame(g);
    }

    public final void setRepaintEnabled(boolean enabled)
    {
        this.repaintEnabled = enabled;
    }

    /** The next frame comes after the given delay. */
    public final synchronized void scheduleRepaint(int millis)
    {
        this.repaintDelay = millis;
    }

    /** Mode 1: the screen became narrow, the game pauses; mode 2: full size again, it resumes. */
    public final void changeMode(int mode)
    {
        if (mode == this.mode)
            return;
        this.mode = mode;
        onGameEvent(mode);
    }

    /** The canvas is shown again: sound may play again. */
    public final void handleShow()
    {
        onGameEvent(5);
    }

    /** Lets the frames go on. */
    public final void resumeDisplay()
    {
        this.repaintEnabled = true;
    }

    /** Keeps the canvas in full-screen mode, so the game has the whole screen. */
    public final void refreshDisplay()
    {
        setFullScreenMode(true);
    }

    public final int getScreenWidth()
    {
        return getWidth();
    }

    public final int getScreenHeight()
    {
        return getHeight();
    }

    /** Paints at once whatever repaint is pending on the current canvas. */
    public static void flushCanvas()
    {
        if (current != null)
            current.serviceRepaints();
    }

    public static void drawBar(Graphics g, int x, int y, int width, int height, int arcWidth, int arcHeight)
    {
        g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    protected void showNotify()
    {
        onGameEvent(2);
    }

    protected void hideNotify()
    {
        onGameEvent(1);
    }

    /**
     * Game actions give 1 up, 6 down, 2 left, 5 right and 21 fire; the digits 2, 4, 5, 6, 8 give
     * 16 + the digit; the soft keys give 27 (left) and 29 (right), swapped with swapSoftKeys.
     * Other keys give 0.
     */
    public final int toCode(int keyCode)
    {
        if (keyCode == -6 || keyCode == -7)
            return (keyCode == -6) != GameMIDlet.swapSoftKeys ? 27 : 29;
        if (keyCode == KEY_NUM2 || keyCode == KEY_NUM4 || keyCode == KEY_NUM5 || keyCode == KEY_NUM6 || keyCode == KEY_NUM8)
            return 16 + keyCode - KEY_NUM0;
        int action;
        try
        {
            action = getGameAction(keyCode);
        }
        catch (IllegalArgumentException e)
        {
            return 0;
        }
        if (action == FIRE)
            return 21;
        return action == UP || action == DOWN || action == LEFT || action == RIGHT ? action : 0;
    }

    protected void keyPressed(int keyCode)
    {
        int code = toCode(keyCode);
        if (code != 0 && GameState.sharedStateManager != null)
            GameState.sharedStateManager.pressKey(code);
    }

    protected void keyRepeated(int keyCode)
    {
        keyPressed(keyCode);
    }

    protected void keyReleased(int keyCode)
    {
        int code = toCode(keyCode);
        if (code != 0 && GameState.sharedStateManager != null)
            GameState.sharedStateManager.releaseKey(code);
    }

    protected void pointerPressed(int x, int y)
    {
        PointerInput.add(1, x, y);
    }

    protected void pointerDragged(int x, int y)
    {
        PointerInput.add(2, x, y);
    }

    protected void pointerReleased(int x, int y)
    {
        PointerInput.add(3, x, y);
    }
}
