package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A box on the screen (x, y, width, height) that can test itself against another; the base of the
 * world's objects, and one image of a sprite set as ImageLoader.loadSprites gives it.
 */
public class Sprite
{
    public int x;
    public int y;
    public int width;
    public int height;
    public short originX;
    public short originY;
    public Image image;

    public Sprite()
    {
    }

    public Sprite(Image image)
    {
        this.image = image;
        this.width = image.getWidth();
        this.height = image.getHeight();
    }

    public final void setPosition(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public final int width()
    {
        return this.width;
    }

    public final int height()
    {
        return this.height;
    }

    /** Whether the two boxes overlap. Without pixel data both tests are the box test. */
    public final boolean collidesWith(Sprite other, boolean pixelLevel)
    {
        return this.x < other.x + other.width && other.x < this.x + this.width && this.y < other.y + other.height && other.y < this.y + this.height;
    }

    /** A sprite of the same size whose opaque pixels are white with the given alpha. */
    public final Sprite toMask(int alpha)
    {
        int[] pixels = new int[this.width * this.height];
        this.image.getRGB(pixels, 0, this.width, 0, 0, this.width, this.height);
        for (int i = 0; i < pixels.length; i++)
            pixels[i] = (pixels[i] >>> 24) == 0 ? 0 : (alpha << 24) | 0xFFFFFF;
        Sprite mask = new Sprite(Image.createRGBImage(pixels, this.width, this.height, true));
        mask.originX = this.originX;
        mask.originY = this.originY;
        return mask;
    }
}
