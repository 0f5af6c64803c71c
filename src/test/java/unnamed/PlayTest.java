/*
 * Plays the game through key presses. Each test starts from a new level 1 reached by
 * playFromTheMainMenu, which leaves play if needed, chooses Play, declines a saved game and
 * confirms the intro. The tests cover the starting clock and shooter, swinging and firing, scoring
 * hits, moving to the next level and game over, the retry prompt after a bomb or four landed
 * drops, and the in-game menu. pendulum and count read fields by name through Game.get. shootDown
 * aims straight up and waits for a target's flag to clear.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** J9 to J13: play on GameScreen2 (state 2), keys through the state manager. */
public class PlayTest
{
    static GameScreen2 play;

    @BeforeClass
    public static void toMainMenu()
    {
        Game.toMainMenu(false);
        play = Game.canvas.overlay;
    }

    /** From wherever: back to the main menu, then Play and the level-1 intro. */
    @Before
    public void playFromTheMainMenu()
    {
        // If an earlier test left play running, the screen and state are set directly rather than
        // by keys.
        if (Game.canvas.stateManager.getCurrentState() == 2)
        {
            GameScreen.currentScreen = 0;
            GameState.switchState(1, true);
            Game.frame();
        }
        // Up from row 0 wraps around, so this loop finds row 0 (Play) from any row. Firing on it
        // enters state 2.
        while (TiltGame.selectedIndex != 0)
            Game.key(Game.up());
        Game.key(Game.fire());
        assertEquals(2, Game.canvas.stateManager.getCurrentState());
        // a saved game above level 1 is offered first: declined here
        if (GameConfig.gameState == 25)
            Game.key(Game.RIGHT_SOFT);
        // State 27 is the level intro, and fire moves it on to running play, state 4.
        assertEquals(27, GameConfig.gameState);
        Game.key(Game.fire());
        assertEquals(4, GameConfig.gameState);
    }

    static Pendulum pendulum()
    {
        return (Pendulum) Game.get(play, "pendulum");
    }

    /**
     * Counts the pool entries whose boolean field named by flag is true. A missing field or one
     * that is not boolean breaks the cast.
     */
    static int count(Object[] pool, String flag)
    {
        int n = 0;
        for (int i = 0; i < pool.length; i++)
            if (((Boolean) Game.get(pool[i], flag)).booleanValue())
                n++;
        return n;
    }

    @Test
    public void playStartsLevelOneWithTheClockAndTheShooterAtTheBottomCentre()
    {
        assertEquals(1, GameScreen2.level);
        assertEquals(0, GameScreen2.score);
        assertEquals(Layout.timesNormal[0], Game.get(play, "timeLeft"));
        Pendulum shooter = pendulum();
        assertEquals(90, shooter.angle);
        // The shooter starts centred at x 120, with its bottom edge at y 320.
        assertEquals(120, shooter.x + shooter.width / 2);
        assertEquals(320, shooter.y + shooter.height);
        // This number of frames is enough for the clock to drop by exactly one from its starting
        // value.
        Game.frames(Layout.levelLength - Layout.fallPeriod + 1);
        assertEquals(Layout.timesNormal[0] - 1, Game.get(play, "timeLeft"));
    }

    @Test
    public void keysSwingTheShooterBetweenItsStopsAndFireShoots()
    {
        Pendulum shooter = pendulum();
        // Eight left presses reach the 40 stop, and twelve right presses then reach the 140 stop.
        // Extra presses at a stop leave the angle there.
        for (int i = 0; i < 8; i++)
            Game.key(Game.canvas.getKeyCode(javax.microedition.lcdui.Canvas.LEFT));
        assertEquals(40, shooter.angle);
        assertTrue(shooter.pivotX < 120);
        for (int i = 0; i < 12; i++)
            Game.key(Game.canvas.getKeyCode(javax.microedition.lcdui.Canvas.RIGHT));
        assertEquals(140, shooter.angle);
        assertTrue(shooter.pivotX > 120);
        // projectiles is a pool, and each shot makes one more of its entries active.
        Object[] shots = (Object[]) Game.get(play, "projectiles");
        int before = count(shots, "active");
        Game.key(Game.fire());
        assertEquals(before + 1, count(shots, "active"));
        // a held key repeats
        Game.canvas.keyRepeated(Game.fire());
        assertEquals(before + 2, count(shots, "active"));
    }

    /** Fires straight up until the target is gone, without other carriers coming. */
    private static void shootDown(Object target, String flag)
    {
        // A long spawn interval keeps new carriers from arriving and taking the shot instead.
        Game.set(play, "spawnInterval", Integer.valueOf(1000));
        // Swings toward 90 from whichever side the shooter is on, until it points straight up.
        while (pendulum().angle != 90)
            Game.key(Game.canvas.getKeyCode(pendulum().angle < 90 ? javax.microedition.lcdui.Canvas.RIGHT : javax.microedition.lcdui.Canvas.LEFT));
        Object[] blasts = (Object[]) Game.get(play, "explosions");
        int score = GameScreen2.score;
        Game.key(Game.fire());
        // Allows at most 40 frames for the shot to reach the target, and stops as soon as the
        // target's flag clears.
        for (int i = 0; i < 40 && ((Boolean) Game.get(target, flag)).booleanValue(); i++)
            Game.frame();
        assertFalse(((Boolean) Game.get(target, flag)).booleanValue());
        // Each hit is worth exactly 30 points, whatever the target.
        assertEquals(score + 30, GameScreen2.score);
        assertTrue(count(blasts, "active") > 0);
        Game.frames(8);
    }

    @Test
    public void aHitOnACarrierADropAJetOrABombScoresThirtyAndExplodes()
    {
        Rock carrier = ((Rock[]) Game.get(play, "rocks"))[0];
        // Each target is placed and then shot from 90 degrees. The drop and the bomb are found
        // through the pool index their spawn call set.
        carrier.spawn(230, 1);
        carrier.x = 60;
        shootDown(carrier, "active");
        play.spawnDrop(110, 100);
        Drop drop = ((Drop[]) Game.get(play, "drops"))[(Integer) Game.get(play, "dropIndex")];
        shootDown(drop, "inUse");
        Enemy jet = ((Enemy[]) Game.get(play, "enemies"))[0];
        jet.spawn(1);
        jet.x = -20;
        Game.set(jet, "bombed", Boolean.TRUE);
        shootDown(jet, "active");
        play.spawnBomb(115, 100);
        shootDown(((Bomb[]) Game.get(play, "bombs"))[(Integer) Game.get(play, "bombIndex")], "active");
    }

    @Test
    public void whenTheClockRunsOutTheLevelEndsAndTheNextOneFollows()
    {
        // With timeLeft at 1, a full levelLength of frames runs the clock out.
        Game.set(play, "timeLeft", Integer.valueOf(1));
        Game.frames(Layout.levelLength);
        // State 18 follows a cleared level, with level and chosenLevel already at 2. Two fires
        // then lead through state 26 into play at level 2, with level 2's clock.
        assertEquals(18, GameConfig.gameState);
        assertEquals(2, GameScreen2.level);
        assertEquals(2, GameConfig.chosenLevel);
        Game.key(Game.fire());
        assertEquals(26, GameConfig.gameState);
        Game.key(Game.fire());
        assertEquals(4, GameConfig.gameState);
        assertEquals(2, GameScreen2.level);
        assertEquals(Layout.timesNormal[1], Game.get(play, "timeLeft"));
        // after level 8 the game is over
        GameScreen2.level = 8;
        Game.set(play, "timeLeft", Integer.valueOf(1));
        Game.frames(Layout.levelLength);
        assertEquals(20, GameConfig.gameState);
        assertEquals(1, GameScreen2.level);
    }

    private static void toRetry()
    {
        // Runs up to 200 frames waiting for state 19, the retry prompt.
        for (int i = 0; i < 200 && GameConfig.gameState != 19; i++)
            Game.frame();
        assertEquals(19, GameConfig.gameState);
        assertFalse(pendulum().finished);
    }

    @Test
    public void aBombOnTheShooterEndsInTheRetryPromptWhoseSelectRestartsTheLevel()
    {
        Game.set(play, "spawnInterval", Integer.valueOf(1000));
        // The bomb is spawned low, above the shooter at the bottom centre.
        play.spawnBomb(115, 200);
        toRetry();
        Game.key(Game.fire());
        // Select on the prompt goes back to the intro (state 27) at level 1, and fire starts play
        // again.
        assertEquals(27, GameConfig.gameState);
        Game.key(Game.fire());
        assertEquals(4, GameConfig.gameState);
        assertTrue(pendulum().finished);
        assertEquals(1, GameScreen2.level);
    }

    @Test
    public void fourDropsLandedOnOneSideWalkToTheShooterAndEndIt()
    {
        Game.set(play, "spawnInterval", Integer.valueOf(1000));
        Drop[] drops = (Drop[]) Game.get(play, "drops");
        // The drops at x 10, 30, 50 and 70 all lie left of the middle. Six frames are enough for
        // the fourth to end the round.
        for (int i = 0; i < 4; i++)
            play.spawnDrop(10 + 20 * i, 250);
        Game.frames(6);
        assertTrue(play.finished);
        int ranked = 0;
        for (int i = 0; i < drops.length; i++)
            if (drops[i].ranked)
            {
                ranked++;
                assertEquals("left", drops[i].side);
            }
        assertEquals(4, ranked);
        toRetry();
        // Right soft on the retry prompt leaves play for the main menu, state 1.
        Game.key(Game.RIGHT_SOFT);
        assertEquals(1, Game.canvas.stateManager.getCurrentState());
    }

    @Test
    public void theLeftSoftKeyOpensTheInGameMenu()
    {
        Game.key(Game.LEFT_SOFT);
        assertEquals(2, GameConfig.gameState);
        // The in-game menu has four rows: resume, sound, help and quit.
        assertEquals(4, TiltGame.rowY.length);
        // resume
        Game.key(Game.fire());
        assertEquals(4, GameConfig.gameState);
        Game.key(Game.LEFT_SOFT);
        // sound on and off
        int sound = GameConfig.soundItem;
        Game.key(Game.down());
        Game.key(Game.fire());
        // The two sound label items are 8 and 9, so 17 - sound is the other one: 8 becomes 9, and
        // 9 becomes 8.
        assertEquals(17 - sound, GameConfig.soundItem);
        Game.key(Game.fire());
        assertEquals(sound, GameConfig.soundItem);
        // help, and back
        Game.key(Game.down());
        Game.key(Game.fire());
        // menuIndex 2 is the help page, and right soft goes back to 0, the menu list.
        assertEquals(2, GameScreen2.menuIndex);
        Game.key(Game.RIGHT_SOFT);
        assertEquals(0, GameScreen2.menuIndex);
        // the right soft key resumes
        Game.key(Game.RIGHT_SOFT);
        assertEquals(4, GameConfig.gameState);
        // quit asks, the left soft key quits to the main menu
        Game.key(Game.LEFT_SOFT);
        // Up wraps around, so this reaches row 3 (quit) from any row.
        while (TiltGame.selectedIndex != 3)
            Game.key(Game.up());
        Game.key(Game.fire());
        assertEquals(3, GameScreen2.menuIndex);
        Game.key(Game.LEFT_SOFT);
        assertEquals(1, Game.canvas.stateManager.getCurrentState());
        assertEquals(0, GameScreen.currentScreen);
    }
}
