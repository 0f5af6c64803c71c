package unnamed;

/**
 * A carrier: crosses the top of the screen in its direction (1 rightward, 2 leftward; kind follows
 * the direction) and lets a drop go when it passes its spawn x.
 */
public final class Rock extends Sprite
{
    private static final int SPEED = 2;
    private final GameScreen2 screen;
    public boolean active;
    public int kind;
    private int dropX;
    private boolean dropped;

    public Rock(GameScreen2 screen)
    {
        this.screen = screen;
        this.width = GameScreen2.dropImage.getWidth();
        this.height = GameScreen2.dropImage.getHeight();
    }

    public void spawn(int x, int direction)
    {
        this.kind = direction;
        this.dropX = x;
        this.dropped = false;
        setPosition(direction == 1 ? -this.width : GameConfig.screenWidth, GameScreen2.hudImage.getHeight() + 24);
        this.active = true;
    }

    public void update()
    {
        this.x += this.kind == 1 ? SPEED : -SPEED;
        if (!this.dropped && (this.kind == 1 ? this.x >= this.dropX : this.x <= this.dropX))
        {
            this.dropped = true;
            this.screen.spawnDrop(this.dropX, this.y + this.height);
        }
        if (this.x + this.width < 0 || this.x > GameConfig.screenWidth)
            this.active = false;
    }
}
