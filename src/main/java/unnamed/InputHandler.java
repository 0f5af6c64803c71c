package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The game's sounds: resources loaded into slots as MMAPI players, played while enabled.
 */
public final class InputHandler
{
    private final Player[] players;
    private boolean enabled = true;

    public InputHandler(TiltGame game, int slots)
    {
        this.players = new Player[slots];
    }

    /** Loads /snd/RESOURCE.wav into the slot; loopCount -1 loops for ever. A failed load leaves the slot empty. */
    public void load(int slot, int resource, int loopCount, int priority)
    {
        try
        {
            InputStream in = getClass().getResourceAsStream("/snd/" + resource + ".wav");
            Player player = Manager.createPlayer(in, "audio/x-wav");
            player.realize();
            player.prefetch();
            player.setLoopCount(loopCount);
            this.players[slot] = player;
        }
        catch (Exception e)
        {
            this.players[slot] = null;
        }
    }

    public boolean isLoaded(int slot)
    {
        return this.players[slot] != null;
    }

    public boolean isPlaying(int slot)
    {
        return this.players[slot] != null && this.players[slot].getState() == Player.STARTED;
    }

    public void play(byte slot)
    {
        if (!this.enabled || !Audio.enabled || this.players[slot] == null)
            return;
        try
        {
            this.players[slot].setMediaTime(0);
            this.players[slot].start();
        }
        catch (Exception e)
        {
        }
    }

    public void stop()
    {
        for (int i = 0; i < this.players.length; i++)
            if (isPlaying(i))
                try
                {
                    this.players[i].stop();
                }
                catch (Exception e)
                {
                }
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}
