package unnamed;

/** The input of the end-of-game frame (state 7): a touch goes on to state 9. */
public final class TouchHandler
{
    public boolean touched;

    public void handleTouch(int x, int y)
    {
        this.touched = true;
        GameConfig.gameState = 9;
    }

    public void reset()
    {
        this.touched = false;
    }
}
