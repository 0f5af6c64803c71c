package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMIDlet;

/**
 * The link pages' panel (GameScreen pages 6 and 7): the page's title, the link when there is one,
 * and the back soft key.
 */
public final class Panel
{
    /** The panel is drawn whole on every call: opening and closing keep nothing. */
    public void open()
    {
    }

    public void close()
    {
    }

    public void draw(Graphics g, int page)
    {
        boolean link = GameMIDlet.linkEnabled.equals("true") && GameMIDlet.linkUrl != null && !GameMIDlet.linkUrl.equals("");
        int title = page == 7 ? 43 : link ? 40 : 13;
        MenuManager.drawBackground(g);
        int centre = GameConfig.screenWidth >> 1;
        TiltGame.renderer.setFontImages(TiltGame.frameImagesA);
        TiltGame.renderer.drawText(g, TiltGame.textResources.getText(title), centre, 12, Graphics.HCENTER | Graphics.TOP);
        if (link)
            TiltGame.renderer.drawText(g, GameMIDlet.linkUrl, centre, GameConfig.screenHeight >> 1, Graphics.HCENTER | Graphics.BASELINE);
        GameState.sharedConfig.drawFrame(-1, 1, g);
    }
}
