package unnamed;

/**
 * A jet: crosses the top in its direction (1 rightward, 2 leftward), raises the screen's warning,
 * drops a bomb over the shooter and ends the enemy wave when it leaves or is shot down.
 */
public final class Enemy extends Sprite
{
    private static final int SPEED = 5;
    private final GameScreen2 screen;
    public boolean active;
    public int kind;
    private boolean bombed;

    public Enemy(GameScreen2 screen)
    {
        this.screen = screen;
        this.width = GameScreen2.enemyImageA.getWidth();
        this.height = GameScreen2.enemyImageA.getHeight();
    }

    public void spawn(int direction)
    {
        this.kind = direction;
        this.bombed = false;
        setPosition(direction == 1 ? -this.width : GameConfig.screenWidth, GameScreen2.hudImage.getHeight() + 4);
        this.active = true;
        this.screen.warning = true;
    }

    public void update()
    {
        if (!this.active)
            return;
        this.x += this.kind == 1 ? SPEED : -SPEED;
        int centre = this.x + (this.width >> 1);
        if (!this.bombed && centre >= Layout.leftLimit && centre <= Layout.rightLimit)
        {
            this.bombed = true;
            this.screen.spawnBomb(centre - (GameScreen2.bombImage.getWidth() >> 1), this.y + this.height);
        }
        if (this.x + this.width < 0 || this.x > GameConfig.screenWidth)
            deactivate();
    }

    public void deactivate()
    {
        this.active = false;
        this.screen.enemyWave = false;
    }
}
