package unnamed;

/** A blast on the play screen; GameScreen2 steps its frames and ends it. */
public final class Explosion
{
    public boolean active;
    public int frame;
    public int x;
    public int y;
    /** A fatal blast ends the round when its animation is over. */
    public boolean fatal;

    public Explosion(GameScreen2 screen)
    {
    }
}
