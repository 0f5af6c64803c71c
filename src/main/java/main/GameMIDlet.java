/*
 * Starts the game: on the first startApp it copies the application properties into public static
 * fields, sets the promo link and loads the text table before it makes the TiltGame canvas once.
 * Every later start only shows that same canvas again.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Prefs;
import unnamed.TextTable;
import unnamed.TiltGame;

/**
 * The MIDlet the host starts. It reads the application properties into the static fields the game
 * reads, makes the TiltGame canvas once and shows it.
 */
public final class GameMIDlet extends MIDlet
{
    private static GameMIDlet instance;
    public static String appName;
    public static String appVersion;
    public static String linkEnabled = "false";
    public static String linkUrl = "";
    public static boolean swapSoftKeys;
    public static boolean useAltTimes;
    public static boolean showExtraItem;
    public static int extraItemType;
    public static boolean unlocked;
    private TiltGame canvas;

    public GameMIDlet()
    {
        // The host makes one instance, and getInstance hands it out; Dialog needs it to switch the
        // display.
        instance = this;
    }

    public static GameMIDlet getInstance()
    {
        return instance;
    }

    protected void startApp()
    {
        // The canvas is null only on the first start, so a resume skips the setup.
        if (this.canvas == null)
        {
            appName = property("MIDlet-Name", "");
            appVersion = property("MIDlet-Version", "");
            linkEnabled = property("Link-Enabled", "false");
            linkUrl = property("Link-URL", "");
            swapSoftKeys = property("Swap-Soft-Keys", "false").equals("true");
            useAltTimes = property("Alt-Times", "false").equals("true");
            showExtraItem = property("Extra-Item", "false").equals("true");
            // Integer.parseInt throws on a value that is not a number, such as "x".
            extraItemType = Integer.parseInt(property("Extra-Item-Type", "0"));
            Prefs.promoUrl = property("Promo-URL", "");
            TiltGame.textResources = new TextTable("/text.txt");
            this.canvas = new TiltGame(this);
        }
        Display.getDisplay(this).setCurrent(this.canvas);
    }

    private String property(String key, String fallback)
    {
        String value = getAppProperty(key);
        // A missing key gives the fallback; present values are trimmed, so " true " still compares
        // equal to "true".
        return value == null ? fallback : value.trim();
    }

    protected void pauseApp()
    {
    }

    public void destroyApp(boolean unconditional)
    {
        notifyDestroyed();
    }
}
