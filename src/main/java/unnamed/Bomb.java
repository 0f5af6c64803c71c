package unnamed;

import javax.microedition.lcdui.Graphics;

/** A bomb: falls from where a jet let it go until it leaves the bottom of the screen. */
public final class Bomb extends Sprite
{
    private static final int SPEED = 4;
    public boolean active;

    public Bomb(GameScreen2 screen)
    {
        this.width = GameScreen2.bombImage.getWidth();
        this.height = GameScreen2.bombImage.getHeight();
    }

    public void spawn(int x, int y)
    {
        setPosition(x, y);
        this.active = true;
    }

    public void update()
    {
        if (!this.active)
            return;
        this.y += SPEED;
        if (this.y > GameConfig.screenHeight)
            deactivate();
    }

    public void deactivate()
    {
        this.active = false;
    }

    public void draw(Graphics g)
    {
        if (this.active)
            Draw.draw(g, GameScreen2.bombImage, this.x, this.y, Graphics.TOP | Graphics.LEFT);
    }
}
