package unnamed;

/** Placement and timing constants of the play screen, for a 240x320 screen. */
public final class Layout
{
    public static int marginX = 10;
    public static int innerMarginX = 12;
    public static int leftLimit;
    public static int rightLimit;
    public static int cornerRadius = 12;
    public static int ballY = 20;
    public static int leftBallX = 4;
    public static int rightBallX = 20;
    public static int sparkX = 16;
    public static int sparkY = 16;
    public static int scoreX = 60;
    public static int scoreY = 3;
    public static int timeX = 30;
    public static int timeY = 3;
    public static int panelPadding = 10;
    public static int groundOffset = 0;
    public static int gap = 40;
    /** Frames of a level step; the clock ticks once every levelLength - fallPeriod frames. */
    public static int levelLength = 30;
    public static int fallPeriod = 15;
    /** The clock of each level, 1..8, in ticks. */
    public static int[] timesNormal = { 45, 50, 55, 60, 65, 70, 75, 80 };
    public static int[] timesAlt = { 30, 35, 40, 45, 50, 55, 60, 65 };
}
