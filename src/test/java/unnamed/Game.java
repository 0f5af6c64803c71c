package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import main.GameMIDlet;

/**
 * Test helper: starts the game in a headless MicroEmulator device of 240x320, as the host starts
 * it (one game per test JVM: each test class runs in a fresh one), and drives it frame by frame
 * with keys and touches.
 */
final class Game
{
    static final Image screen = startAndMakeScreen();
    static TiltGame canvas;

    private static Image startAndMakeScreen()
    {
        org.microemu.app.Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory", "--resizableDevice", "240", "320", "--propertiesjad", "TiltGame.jad", "main.GameMIDlet" });
        try
        {
            for (int i = 0; i < 100 && (GameMIDlet.getInstance() == null || TiltGame.instance == null || Display.getDisplay(GameMIDlet.getInstance()).getCurrent() != TiltGame.instance); i++)
                Thread.sleep(50);
        }
        catch (InterruptedException e)
        {
            throw new RuntimeException(e);
        }
        canvas = TiltGame.instance;
        canvas.setRepaintEnabled(false);
        // what the host still has to do for the start (showing the canvas, frames) is done first
        final boolean[] done = new boolean[1];
        Display.getDisplay(GameMIDlet.getInstance()).callSerially(new Runnable()
        {
            public void run()
            {
                done[0] = true;
            }
        });
        try
        {
            for (int i = 0; i < 250 && !done[0]; i++)
                Thread.sleep(20);
        }
        catch (InterruptedException e)
        {
            throw new RuntimeException(e);
        }
        canvas.serviceRepaints();
        return Image.createImage(240, 320);
    }

    /** Runs one frame: the input pass and the paint. */
    static void frame()
    {
        // the test draws every frame: the canvas's own frame thread stays off (resumeDisplay turns it on)
        canvas.setRepaintEnabled(false);
        canvas.paint(screen.getGraphics());
    }

    static void frames(int count)
    {
        for (int i = 0; i < count; i++)
            frame();
    }

    static int pixel(int x, int y)
    {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    /** Presses and releases a device key (Canvas key code), with a frame after each. */
    static void key(int keyCode)
    {
        canvas.keyPressed(keyCode);
        frame();
        canvas.keyReleased(keyCode);
        frame();
    }

    static int fire()
    {
        return canvas.getKeyCode(Canvas.FIRE);
    }

    static int up()
    {
        return canvas.getKeyCode(Canvas.UP);
    }

    static int down()
    {
        return canvas.getKeyCode(Canvas.DOWN);
    }

    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;

    /** On the main menu, moves the selection to the row and selects it. */
    static void choose(int row)
    {
        while (TiltGame.selectedIndex != row)
            key(down());
        key(fire());
    }

    /** A private field of the game's own code, read or written as a test needs it. */
    static Object get(Object owner, String name)
    {
        try
        {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    static void set(Object owner, String name, Object value)
    {
        try
        {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, value);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /** From the start: loads, answers the intro's sound question with the given row, leaves the title. */
    static void toMainMenu(boolean sound)
    {
        frames(12);
        if (!sound)
            key(down());
        key(fire());
        key(fire());
        frame();
    }
}
