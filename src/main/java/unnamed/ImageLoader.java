package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Loads the game's resources by id: (group << 10) | index. Images are /img/ID.png; a sprite set is
 * the run of images from its id on; fonts 3072 (large) and 3073 (small) are MIDP fonts.
 */
public final class ImageLoader
{
    public static Image loadImage(int id)
    {
        try
        {
            return Image.createImage("/img/" + id + ".png");
        }
        catch (IOException e)
        {
            throw new RuntimeException("no image " + id);
        }
    }

    public static FrameImage[] loadFrames(int id)
    {
        int size = (id & 1) == 0 ? Font.SIZE_MEDIUM : Font.SIZE_SMALL;
        return new FrameImage[] { new FrameImage(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, size)) };
    }

    public static Sprite[] loadSprites(int id)
    {
        Vector sprites = new Vector();
        try
        {
            while (true)
                sprites.addElement(new Sprite(Image.createImage("/img/" + (id + sprites.size()) + ".png")));
        }
        catch (IOException e)
        {
            // the set ends at the first id with no image
        }
        Sprite[] set = new Sprite[sprites.size()];
        sprites.copyInto(set);
        return set;
    }

    /** Nothing is cached here; this gives the memory of dropped resources back. */
    public static void releaseUnused()
    {
        System.gc();
    }
}
