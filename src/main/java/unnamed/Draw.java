package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Draw
{
    /** Draws the image at the anchor point; an image that is not loaded is skipped. */
    public static void draw(Graphics g, Image image, int x, int y, int anchor)
    {
        if (image != null)
            g.drawImage(image, x, y, anchor);
    }
}
