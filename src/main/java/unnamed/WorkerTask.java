package unnamed;

import main.GameMIDlet;

/** Opens the game's link on the device, on a thread of its own as platform requests may block. */
public final class WorkerTask implements Runnable
{
    private final GameScreen screen;

    public WorkerTask(GameScreen screen)
    {
        this.screen = screen;
    }

    public void run()
    {
        try
        {
            GameMIDlet.getInstance().platformRequest(GameMIDlet.linkUrl);
        }
        catch (Exception e)
        {
        }
    }
}
