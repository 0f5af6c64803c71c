package unnamed;

import javax.microedition.lcdui.Font;

/**
 * One font of the game, as ImageLoader.loadFrames gives it and Renderer.setFontImages takes it.
 * There is no glyph art, so it holds the MIDP font the renderer draws with.
 */
public final class FrameImage
{
    public final Font font;

    public FrameImage(Font font)
    {
        this.font = font;
    }
}
