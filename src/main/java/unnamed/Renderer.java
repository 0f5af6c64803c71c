package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text in the selected font. Like glyph art, the text has a colour of its own (white),
 * whatever colour the graphics holds.
 */
public final class Renderer
{
    private static final int TEXT_COLOR = 0xFFFFFF;
    private Font font = Font.getDefaultFont();

    public void setFontImages(FrameImage[] frames)
    {
        this.font = frames[0].font;
    }

    public int getFontHeight()
    {
        return this.font.getHeight();
    }

    /** The height of a line of the given text. */
    public int charHeight(String text)
    {
        return this.font.getHeight();
    }

    public int charWidth(char c)
    {
        return this.font.charWidth(c);
    }

    public int stringWidth(String text)
    {
        return this.font.stringWidth(text);
    }

    public void drawText(Graphics g, String text, int x, int y, int anchor)
    {
        int color = g.getColor();
        g.setFont(this.font);
        g.setColor(TEXT_COLOR);
        g.drawString(text, x, y, anchor);
        g.setColor(color);
    }
}
