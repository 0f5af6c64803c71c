package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Slides the panel of page Animator.screen in from the right over STEPS frames, counted in
 * GameConfig.counter; then it is done. The panel is drawn once into buffer, again when
 * GameConfig.redraw is set.
 */
public final class Animator
{
    private static final int STEPS = 12;
    public static int screen;
    public static int nextState;
    public boolean done;
    public boolean active;
    public String message;
    public Image buffer;

    public Animator(GameConfig config)
    {
    }

    public void start()
    {
        GameConfig.counter = 0;
        this.done = false;
        this.active = true;
    }

    public void draw(Graphics g)
    {
        if (this.buffer == null || GameConfig.redraw)
        {
            this.buffer = Image.createImage(GameConfig.screenWidth, GameConfig.screenHeight);
            GameConfig.panel.draw(this.buffer.getGraphics(), screen);
            GameConfig.redraw = false;
        }
        int step = Math.min(GameConfig.counter, STEPS);
        MenuManager.drawBackground(g);
        g.drawImage(this.buffer, GameConfig.screenWidth * (STEPS - step) / STEPS, 0, Graphics.TOP | Graphics.LEFT);
        GameConfig.counter++;
        if (step == STEPS)
        {
            this.done = true;
            this.active = false;
        }
    }
}
