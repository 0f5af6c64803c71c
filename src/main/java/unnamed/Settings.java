package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The text page (help, about): a text wrapped to the screen's width, of which a window of lines
 * shows under the page's title; scroll moves the window a line up or down.
 */
public final class Settings
{
    public static long frameDelay;
    public static boolean active;
    public static boolean ready;
    private static final int TOP = 30;
    private final GameEngine text;
    private int lines;
    int offset;
    private boolean visible = true;

    public Settings(TiltGame game)
    {
        this.text = new GameEngine(game);
    }

    /** keepOffset false starts the text at its top. */
    public void setText(String text, int lines, boolean keepOffset)
    {
        this.text.layoutText(TiltGame.renderer, text, GameConfig.screenWidth - 16);
        this.lines = lines;
        if (!keepOffset)
            this.offset = 0;
        this.offset = Math.max(0, Math.min(this.offset, this.text.lineCount() - lines));
        this.visible = true;
    }

    public void scroll(boolean up)
    {
        if (up && this.offset > 0)
            this.offset--;
        else if (!up && this.offset + this.lines < this.text.lineCount())
            this.offset++;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public void paint(Graphics g)
    {
        if (this.visible)
            this.text.drawLines(g, 8, TOP, this.offset, this.lines);
    }
}
