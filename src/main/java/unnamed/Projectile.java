package unnamed;

/** A shot: leaves the pendulum's pivot along its angle and flies until it leaves the screen. */
public final class Projectile extends Sprite
{
    private static final int SPEED = 10;
    public boolean active;
    public int angle;
    private int stepX;
    private int stepY;

    public Projectile()
    {
        this.width = GameScreen2.projectileImage.getWidth();
        this.height = GameScreen2.projectileImage.getHeight();
    }

    /** Angle 90 is straight up; smaller angles lean left, larger ones right. */
    public void fire(int x, int y, int angle)
    {
        this.angle = angle;
        double radians = Math.toRadians(angle);
        this.stepX = (int) Math.floor(-Math.cos(radians) * SPEED + 0.5);
        this.stepY = (int) Math.floor(-Math.sin(radians) * SPEED + 0.5);
        setPosition(x - (this.width >> 1), y - (this.height >> 1));
        this.active = true;
    }

    public void update()
    {
        this.x += this.stepX;
        this.y += this.stepY;
        if (this.y + this.height < 0 || this.x + this.width < 0 || this.x > GameConfig.screenWidth)
            deactivate();
    }

    public void deactivate()
    {
        this.active = false;
    }
}
