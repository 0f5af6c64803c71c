package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * The game's sounds: resources loaded into slots as MMAPI players, played while enabled. A player
 * that has ended or was stopped is made anew from its resource when its slot plays again.
 */
public final class InputHandler implements PlayerListener
{
    private final Player[] players;
    private final int[] resources;
    private final int[] loopCounts;
    private final boolean[] playing;
    private boolean enabled = true;

    public InputHandler(TiltGame game, int slots)
    {
        this.players = new Player[slots];
        this.resources = new int[slots];
        this.loopCounts = new int[slots];
        this.playing = new boolean[slots];
    }

    /** Loads /snd/RESOURCE.wav into the slot; loopCount -1 loops for ever. A failed load leaves the slot empty. */
    public void load(int slot, int resource, int loopCount, int priority)
    {
        this.resources[slot] = resource;
        this.loopCounts[slot] = loopCount;
        this.players[slot] = create(slot);
        if (this.players[slot] == null)
            this.resources[slot] = 0;
    }

    private Player create(int slot)
    {
        try
        {
            Player player = Manager.createPlayer(getClass().getResourceAsStream("/snd/" + this.resources[slot] + ".wav"), "audio/x-wav");
            player.addPlayerListener(this);
            player.realize();
            player.prefetch();
            return player;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public boolean isLoaded(int slot)
    {
        return this.resources[slot] != 0;
    }

    public boolean isPlaying(int slot)
    {
        return this.playing[slot];
    }

    public void play(byte slot)
    {
        if (!this.enabled || !Audio.enabled || !isLoaded(slot))
            return;
        try
        {
            if (this.players[slot] == null)
                this.players[slot] = create(slot);
            if (this.loopCounts[slot] != 1)
                this.players[slot].setLoopCount(this.loopCounts[slot]);
            this.playing[slot] = true;
            this.players[slot].start();
        }
        catch (Exception e)
        {
            this.playing[slot] = false;
        }
    }

    /** Stops what plays; the stopped players are done. */
    public void stop()
    {
        for (int i = 0; i < this.players.length; i++)
            if (this.playing[i])
            {
                Player player = this.players[i];
                this.playing[i] = false;
                this.players[i] = null;
                try
                {
                    player.stop();
                    player.close();
                }
                catch (Exception e)
                {
                }
            }
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /** A player that ended, stopped or closed is done: its slot is free to play anew. */
    public void playerUpdate(Player player, String event, Object data)
    {
        if (!event.equals(END_OF_MEDIA) && !event.equals(STOPPED) && !event.equals(CLOSED))
            return;
        for (int i = 0; i < this.players.length; i++)
            if (this.players[i] == player)
            {
                this.playing[i] = false;
                this.players[i] = null;
            }
    }
}
