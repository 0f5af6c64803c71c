package unnamed;

/** The input of the end-of-game frame (state 7): a touch goes on to state 9. */
public final class TouchHandler
{
    public void handleTouch(int x, int y)
    {
        GameConfig.gameState = 9;
    }

    /** Every touch counts alike: there is nothing to reset. */
    public void reset()
    {
    }
}
