package unnamed;

/** Sizes the shooter's swing and the frame pacing derive from. */
public final class Metrics
{
    /** Taken off half the cannon sheet's height to give the swing radius. */
    public static int radiusOffset = 4;
    /** How far below the shooter's top its swing centre lies. */
    public static int anchorOffset = 8;
    /** A frame sleeps (1000 - its drawing time) / frameDivisor ms. */
    public static int frameDivisor = 16;
}
