/*
 * Checks that clearing a level saves the next level and the score in the record store named by
 * Scores.STORE, and that Play then asks whether to go on from that save. clearLevel runs the clock
 * out, quitToMainMenu leaves play through the in-game menu, stored reads the save back, and
 * emptyStore removes the store so a test starts with no save. The second test uses Scores directly
 * to save, load and reset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** J14: the game is saved after each level and offered again from Play. */
public class SaveTest
{
    static GameScreen2 play;

    @BeforeClass
    public static void toMainMenu()
    {
        Game.toMainMenu(false);
        play = Game.canvas.overlay;
    }

    private static void clearLevel()
    {
        Game.set(play, "timeLeft", Integer.valueOf(1));
        Game.frames(Layout.levelLength);
        assertEquals(18, GameConfig.gameState);
    }

    private static void quitToMainMenu()
    {
        // Two fires go from the cleared-level state through the next intro into play. Left soft
        // then opens the in-game menu; row 3 is quit, and left soft confirms it.
        Game.key(Game.fire());
        Game.key(Game.fire());
        Game.key(Game.LEFT_SOFT);
        while (TiltGame.selectedIndex != 3)
            Game.key(Game.up());
        Game.key(Game.fire());
        Game.key(Game.LEFT_SOFT);
        assertEquals(1, Game.canvas.stateManager.getCurrentState());
    }

    private static int[] stored() throws Exception
    {
        // Record 1 holds two ints in order: the level to start at, then the score. Opening with
        // false fails if the store does not exist.
        RecordStore store = RecordStore.openRecordStore(Scores.STORE, false);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        int[] saved = { in.readInt(), in.readInt() };
        store.closeRecordStore();
        return saved;
    }

    private static void emptyStore()
    {
        try
        {
            // deleteRecordStore throws when there is no store, which is already the empty state
            // wanted, so the exception is ignored.
            RecordStore.deleteRecordStore(Scores.STORE);
        }
        catch (Exception e)
        {
        }
    }

    @Test
    public void aClearedLevelIsSavedAndPlayOffersToGoOnWithIt() throws Exception
    {
        emptyStore();
        // The game's own Scores reloads from the now-empty store.
        GameConfig.scores.load();
        // With no save, Play goes straight to the intro (27) rather than the prompt (25).
        Game.key(Game.fire());
        assertEquals(27, GameConfig.gameState);
        Game.key(Game.fire());
        GameScreen2.score = 120;
        clearLevel();
        // Clearing level 1 with 120 points stores level 2 and a score of 120.
        assertEquals(2, stored()[0]);
        assertEquals(120, stored()[1]);
        quitToMainMenu();
        // going on with it: the saved level with the saved score
        Game.key(Game.fire());
        assertEquals(25, GameConfig.gameState);
        // Left soft on prompt 25 accepts the save, and play resumes at level 2 with 120 points and
        // level 2's clock.
        Game.key(Game.LEFT_SOFT);
        assertEquals(27, GameConfig.gameState);
        assertEquals(2, GameConfig.chosenLevel);
        Game.key(Game.fire());
        assertEquals(4, GameConfig.gameState);
        assertEquals(2, GameScreen2.level);
        assertEquals(120, GameScreen2.score);
        assertEquals(Layout.timesNormal[1], Game.get(play, "timeLeft"));
        quitToMainMenu();
        // declining starts level 1 and forgets the save
        Game.key(Game.fire());
        assertEquals(25, GameConfig.gameState);
        Game.key(Game.RIGHT_SOFT);
        assertEquals(27, GameConfig.gameState);
        Game.key(Game.fire());
        assertEquals(1, GameScreen2.level);
        assertEquals(0, GameScreen2.score);
        // Declining also rewrites the save, which now holds level 1.
        assertEquals(1, stored()[0]);
    }

    @Test
    public void anEmptyStoreStartsAtLevelOneAndASavedOneIsReadBack() throws Exception
    {
        emptyStore();
        Scores scores = new Scores();
        scores.load();
        assertEquals(1, GameConfig.startLevel);
        assertEquals(0, GameConfig.savedScore);
        GameScreen2.level = 5;
        GameScreen2.score = 990;
        scores.save();
        // The statics are reset before reading back, so the asserts show only what load set.
        GameConfig.startLevel = 1;
        GameConfig.savedScore = 0;
        new Scores().load();
        assertEquals(5, GameConfig.startLevel);
        assertEquals(990, GameConfig.savedScore);
        assertEquals(5, GameConfig.chosenLevel);
        assertEquals(990, GameConfig.startScore);
        // After setScore(990), reset brings value back to 0.
        scores.setScore(990);
        scores.reset();
        assertEquals(0, scores.value);
    }
}
