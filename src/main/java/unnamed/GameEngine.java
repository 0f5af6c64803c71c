package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Lays a text out in lines that fit a width, breaking at spaces and at line breaks, and draws the
 * laid-out block.
 */
public final class GameEngine
{
    private Renderer renderer;
    private final Vector lines = new Vector();
    private int blockWidth;

    public GameEngine(TiltGame game)
    {
    }

    public void layoutText(Renderer renderer, String text, int width)
    {
        this.renderer = renderer;
        this.lines.removeAllElements();
        this.blockWidth = 0;
        int start = 0;
        while (start <= text.length())
        {
            int end = text.indexOf('\n', start);
            if (end < 0)
                end = text.length();
            wrapParagraph(text.substring(start, end), width);
            start = end + 1;
        }
    }

    private void wrapParagraph(String text, int width)
    {
        String line = "";
        int start = 0;
        while (start < text.length())
        {
            int end = text.indexOf(' ', start);
            if (end < 0)
                end = text.length();
            String word = text.substring(start, end);
            String joined = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && this.renderer.stringWidth(joined) > width)
            {
                addLine(line);
                line = word;
            }
            else
                line = joined;
            start = end + 1;
        }
        addLine(line);
    }

    private void addLine(String line)
    {
        this.lines.addElement(line);
        this.blockWidth = Math.max(this.blockWidth, this.renderer.stringWidth(line));
    }

    public int lineCount()
    {
        return this.lines.size();
    }

    /** The height of the laid-out block. */
    public int fontHeight()
    {
        return this.renderer == null ? 0 : lineCount() * this.renderer.getFontHeight();
    }

    /** The width of the widest laid-out line. */
    public int fontWidth()
    {
        return this.blockWidth;
    }

    /**
     * Draws the block with its top left at x, y; with HCENTER in the anchor each line is centred
     * in the block's width.
     */
    public void drawText(Graphics g, int x, int y, int anchor)
    {
        for (int i = 0; i < lineCount(); i++)
        {
            String line = (String) this.lines.elementAt(i);
            int lineX = x;
            if ((anchor & Graphics.HCENTER) != 0)
                lineX += (this.blockWidth - this.renderer.stringWidth(line)) >> 1;
            this.renderer.drawText(g, line, lineX, y + i * this.renderer.getFontHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    /** Draws up to count lines from the first, left-aligned, from x, y down. */
    public void drawLines(Graphics g, int x, int y, int first, int count)
    {
        for (int i = first; i < lineCount() && i < first + count; i++)
            this.renderer.drawText(g, (String) this.lines.elementAt(i), x, y + (i - first) * this.renderer.getFontHeight(), Graphics.TOP | Graphics.LEFT);
    }
}
