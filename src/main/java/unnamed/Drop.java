package unnamed;

/**
 * A drop let go by a carrier: falls spinning, then slowly under its balloon, and lands on the
 * ground in the free column claimColumn gives, on the left side or the right. Once the screen is
 * finished, the ranked drops walk to the shooter; the first to reach it begins the end.
 */
public final class Drop extends Sprite
{
    private static final int SPIN_SPEED = 4;
    private static final int SPIN_DISTANCE = 48;
    private static final int BALLOON_SPEED = 1;
    private static final int WALK_SPEED = 2;
    private final GameScreen2 screen;
    public boolean inUse;
    public boolean landed;
    public boolean spinning;
    public String side = "left";
    public int rank;
    public boolean ranked;
    private int openY;

    public Drop(GameScreen2 screen)
    {
        this.screen = screen;
    }

    public void spawn(int x, int y)
    {
        setPosition(x, y);
        this.width = GameScreen2.balloonImage.getWidth();
        this.height = GameScreen2.balloonImage.getHeight();
        this.openY = y + SPIN_DISTANCE;
        this.spinning = true;
        this.landed = false;
        this.ranked = false;
        this.rank = 0;
        this.inUse = true;
    }

    public void update()
    {
        if (this.landed)
        {
            if (this.screen.finished && this.ranked)
                walkToShooter();
            return;
        }
        this.y += this.spinning ? SPIN_SPEED : BALLOON_SPEED;
        if (this.spinning && this.y >= this.openY)
            this.spinning = false;
        int groundY = GameConfig.screenHeight - GameScreen2.rightSprite.getHeight();
        if (this.y + this.height >= groundY)
        {
            this.x = this.screen.claimColumn(this.x + (this.width >> 1));
            this.y = groundY;
            this.width = GameScreen2.rightSprite.getWidth();
            this.height = GameScreen2.rightSprite.getHeight();
            this.side = this.x <= Layout.leftLimit ? "left" : "right";
            this.landed = true;
        }
    }

    /** Rank 1 stands next to the shooter, the others behind it in rank order. */
    private void walkToShooter()
    {
        boolean left = this.side.equals("left");
        int target = left ? Layout.leftLimit - this.rank * this.width : Layout.rightLimit + (this.rank - 1) * this.width;
        if (this.x != target)
            this.x = left ? Math.min(this.x + WALK_SPEED, target) : Math.max(this.x - WALK_SPEED, target);
        else if (this.rank == 1)
            this.screen.startLanding();
    }

    public void deactivate()
    {
        this.inUse = false;
        this.landed = false;
    }
}
