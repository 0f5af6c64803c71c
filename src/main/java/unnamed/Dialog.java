package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import main.GameMIDlet;

/**
 * The registration dialog: a MIDP form shown over the canvas. While it is up the game is on screen
 * 10, out of play; its command brings the canvas back on state 9.
 */
public final class Dialog implements CommandListener
{
    private Form form;

    public void open()
    {
        this.form = new Form(GameMIDlet.appName);
        this.form.addCommand(new Command(TiltGame.textResources.getText(1), Command.BACK, 1));
        this.form.setCommandListener(this);
    }

    public void addEntry(String key, String value)
    {
        this.form.append(new StringItem(key, value));
    }

    public void show()
    {
        GameConfig.gameState = 10;
        Display.getDisplay(GameMIDlet.getInstance()).setCurrent(this.form);
    }

    public void commandAction(Command command, Displayable displayable)
    {
        GameConfig.gameState = 9;
        Display.getDisplay(GameMIDlet.getInstance()).setCurrent(TiltGame.instance);
    }
}
