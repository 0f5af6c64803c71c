package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * What the states share: the screen and font sizes, the load step, the current state and screen,
 * the soft keys on show, the menu toggles, and the shared parts (the saved game, the panel, the
 * touch handler, the frame timer and the registration dialog).
 */
public final class GameConfig
{
    public static short screenWidth = 240;
    public static short screenHeight = 320;
    public static byte lineHeight = 16;
    public static byte smallLineHeight = 12;
    public static int loadStep;
    public static byte currentState;
    /** The play screen's state; TiltGame reads it as the screen on show. */
    public static byte gameState;
    /** The GameScreen page drawn last. */
    public static int menuMode;
    /** The text ids of the soft keys on show, -1 where there is none. */
    public static int leftCommand = -1;
    public static int rightCommand = -1;
    public static boolean pauseDisabled;
    public static int menuSelection;
    /** The toggles' labels: sound starts off (9), debug on (73), tilt on (75). */
    public static int soundItem = 9;
    public static int debugItem = 73;
    public static int sensorItem = 75;
    public static Panel panel = new Panel();
    public static TouchHandler touchHandler = new TouchHandler();
    public static Flags flags = new Flags();
    public static Flags frameTimer = flags;
    public static Scores scores = new Scores();
    public static int counter;
    public static boolean redraw;
    public static boolean freshStart;
    /** The saved game: the level to go on from and the score reached before it. */
    public static int startLevel = 1;
    public static int savedScore;
    /** The level Play goes to and the score that level starts from. */
    public static int chosenLevel = 1;
    public static int startScore;
    public static int margin = 8;
    public static int pendingSlot = -1;
    public static int pendingIndex = -1;
    public static int sessionTicks;
    public static boolean sessionReady;
    public Dialog dialog;

    public void init()
    {
        scores.load();
        this.dialog = new Dialog();
    }

    /** The end-of-game frame: a bordered screen with no soft keys. */
    public static void drawFrame(Graphics g)
    {
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(1777442);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(10263204);
        g.drawRoundRect(4, 4, screenWidth - 9, screenHeight - 9, 12, 12);
        leftCommand = -1;
        rightCommand = -1;
    }

    /** Draws the soft-key labels, text ids or -1 for none, and records them. */
    public void drawFrame(int leftText, int rightText, Graphics g)
    {
        leftCommand = leftText;
        rightCommand = rightText;
        int y = screenHeight - 2;
        if (leftText != -1)
            TiltGame.renderer.drawText(g, TiltGame.textResources.getText(leftText), 4, y, Graphics.BOTTOM | Graphics.LEFT);
        if (rightText != -1)
            TiltGame.renderer.drawText(g, TiltGame.textResources.getText(rightText), screenWidth - 4, y, Graphics.BOTTOM | Graphics.RIGHT);
    }
}
