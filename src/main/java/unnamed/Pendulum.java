/*
 * Keeps a pivot point on a circle above the bottom-centred shooter sprite, swung in 10-degree
 * steps between 40 and 140 degrees. The constructor starts it at 90, straight above the base
 * anchor; swingLeft and swingRight step the angle and recompute the pivot from the fixed-point
 * tables. release clears finished and flushes the canvas.
 */
package unnamed;

public final class Pendulum extends Sprite
{
    public int originX;
    public int originY;
    private int baseCenterX;
    private int baseAnchorY;
    public int pivotX;
    public int pivotY;
    public int angle = 90;
    // sine and cosine of 0..90 degrees in 10 degree steps, scaled by 1000
    private static final long[] swingTableDown;
    private static final long[] swingTableUp;
    public boolean finished = false;

    static
    {
	long[] sines = new long[10];
	sines[1] = 173L;
	sines[2] = 342L;
	sines[3] = 500L;
	sines[4] = 643L;
	sines[5] = 766L;
	sines[6] = 866L;
	sines[7] = 940L;
	sines[8] = 985L;
	sines[9] = 1000L;
	// Entry 0 stays 0, so index angle/10 reads sin 0 through sin 90.
	swingTableDown = sines;
	long[] cosines = new long[10];
	cosines[0] = 1000L;
	cosines[1] = 985L;
	cosines[2] = 940L;
	cosines[3] = 866L;
	cosines[4] = 766L;
	cosines[5] = 643L;
	cosines[6] = 500L;
	cosines[7] = 342L;
	cosines[8] = 173L;
	// Entry 9 stays 0 for cos 90; this cosine table is swingTableUp and the sine table is
	// swingTableDown.
	swingTableUp = cosines;
    }

    public Pendulum(GameScreen2 screen)
    {
	this.finished = true;
	this.originX = ((GameConfig.screenWidth - GameScreen2.shooterImage.getWidth()) / 2);
	this.originY = (GameConfig.screenHeight - GameScreen2.shooterImage.getHeight());
	this.pivotX = (GameConfig.screenWidth / 2);
	// Equals baseAnchorY minus the swing radius r = explosionSheet height / 2 -
	// Metrics.radiusOffset, which is the pivot for angle 90.
	this.pivotY = (GameConfig.screenHeight - (GameScreen2.shooterImage.getHeight() - Metrics.anchorOffset + GameScreen2.explosionSheet.getHeight() / 2 - Metrics.radiusOffset));
	this.baseCenterX = (GameConfig.screenWidth / 2);
	this.baseAnchorY = (GameConfig.screenHeight - (GameScreen2.shooterImage.getHeight() - Metrics.anchorOffset));
	this.height = GameScreen2.shooterImage.getHeight();
	this.width = GameScreen2.shooterImage.getWidth();
	super.setPosition(this.originX, this.originY);
    }

    public final void swingLeft()
    {
	if (this.angle > 40)
	    this.angle -= 10;
	if (this.angle <= 90)
	{
	    // dx = r·cos/1000 and dy = r·sin/1000, truncated. With r = 50 at angle 60 (entry 6): dx =
	    // 500·50/1000 = 25 and dy = 866·50/1000 = 43, so the pivot sits 25 left of and 43 above
	    // the base anchor.
	    int dx = (int) (swingTableUp[(this.angle / 10)] * (GameScreen2.explosionSheet.getHeight() / 2 - Metrics.radiusOffset)) / 1000;
	    int dy = (int) (swingTableDown[(this.angle / 10)] * (GameScreen2.explosionSheet.getHeight() / 2 - Metrics.radiusOffset)) / 1000;
	    this.pivotX = (this.baseCenterX - dx);
	    this.pivotY = (this.baseAnchorY - dy);
	}
	else
	{
	    // Above 90 the angle is mirrored to 180 - angle, so 120 reads entry 6 like 60 but dx is
	    // added, putting the pivot right of centre.
	    int mirrored = 90 - (this.angle - 90);
	    int dx = (int) (swingTableUp[(mirrored / 10)] * (GameScreen2.explosionSheet.getHeight() / 2 - Metrics.radiusOffset)) / 1000;
	    int dy = (int) (swingTableDown[(mirrored / 10)] * (GameScreen2.explosionSheet.getHeight() / 2 - Metrics.radiusOffset)) / 1000;
	    this.pivotX = (this.baseCenterX + dx);
	    this.pivotY = (this.baseAnchorY - dy);
	}

    }

    public final void swingRight()
    {
	// Capped at 140 here and floored at 40 in swingLeft, so every table index stays within 4..9.
	if (this.angle < 140)
	    this.angle += 10;
	if (this.angle <= 90)
	{
	    int dx = (int) (swingTableUp[(this.angle / 10)] * (GameScreen2.explosionSheet.getHeight() / 2 - Metrics.radiusOffset)) / 1000;
	    int dy = (int) (swingTableDown[(this.angle / 10)] * (GameScreen2.explosionSheet.getHeight() / 2 - Metrics.radiusOffset)) / 1000;
	    this.pivotX = (this.baseCenterX - dx);
	    this.pivotY = (this.baseAnchorY - dy);
	}
	else
	{
	    int mirrored = 90 - (this.angle - 90);
	    int dx = (int) (swingTableUp[(mirrored / 10)] * (GameScreen2.explosionSheet.getHeight() / 2 - Metrics.radiusOffset)) / 1000;
	    int dy = (int) (swingTableDown[(mirrored / 10)] * (GameScreen2.explosionSheet.getHeight() / 2 - Metrics.radiusOffset)) / 1000;
	    this.pivotX = (this.baseCenterX + dx);
	    this.pivotY = (this.baseAnchorY - dy);
	}

    }

    public final void release()
    {
	this.finished = false;
	if (TiltGame.debugMode)
	    TiltGame.instance.resetGame();
	BaseCanvas.flushCanvas();
    }
}
