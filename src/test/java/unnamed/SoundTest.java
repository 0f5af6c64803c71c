package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J18: with sound off no player is made; with sound on the background and the effects play. */
public class SoundTest
{
    static InputHandler sound()
    {
        return (InputHandler) Game.get(Game.canvas, "sounds");
    }

    @Test
    public void soundOffMakesNoPlayerSoundOnPlaysTheBackgroundAndTheEffects()
    {
        Game.toMainMenu(false);
        assertNull(sound());
        // options: sound on plays effect 2, back on the root page the background plays
        Game.choose(1);
        Game.choose(0);
        assertTrue(TiltGame.soundOn);
        assertTrue(sound().isPlaying(2));
        Game.key(Game.RIGHT_SOFT);
        assertTrue(sound().isPlaying(0));
        // sound off stops it
        Game.choose(1);
        Game.choose(0);
        assertFalse(sound().isPlaying(0));
        assertFalse(sound().isPlaying(2));
        Game.choose(0);
        Game.key(Game.RIGHT_SOFT);
        // play: the first bomb of a jet plays effect 1
        Game.choose(0);
        Game.key(Game.fire());
        GameScreen2 play = Game.canvas.overlay;
        ((Enemy[]) Game.get(play, "enemies"))[0].spawn(1);
        play.spawnBomb(10, 40);
        assertTrue(sound().isPlaying(1));
    }
}
