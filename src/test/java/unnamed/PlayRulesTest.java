/*
 * Calls GameScreen2's placement and spawn methods directly on a level that startGame makes fresh
 * before each test, instead of going through keys. toPlay fires twice from the main menu to reach
 * state 4, and it sets a spawn interval of 1000 so no other carriers come during the checks.
 * claimColumn is tested for the order in which it hands out columns on each side and for what it
 * returns once a side is full. spawnDrop is tested for how it picks a slot in its pool. The
 * landing tests check how four drops on one side end the round and how they are ranked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import main.GameMIDlet;

/** The rules play rests on: landing columns, the drop pool, the ranking on a side. */
public class PlayRulesTest
{
    static GameScreen2 play;

    @BeforeClass
    public static void toPlay()
    {
        Game.toMainMenu(false);
        play = Game.canvas.overlay;
        Game.key(Game.fire());
        Game.key(Game.fire());
        assertEquals(4, GameConfig.gameState);
        Game.set(play, "spawnInterval", Integer.valueOf(1000));
    }

    @Before
    public void freshLevel()
    {
        // The column tests need no column to be claimed yet, so every test starts from a new
        // level.
        play.startGame();
    }

    @Test
    public void columnsAreClaimedOnTheirSideNearTheAskedOne()
    {
        // ten columns of 24 px: 0..3 on the left, 6..9 on the right of the shooter
        assertEquals(1 * 24 + 3, play.claimColumn(50));
        assertEquals(0 * 24 + 2, play.claimColumn(50));
        assertEquals(2 * 24 + 3, play.claimColumn(50));
        // next to the middle a column is moved one further out
        assertEquals(3 * 24 + 3, play.claimColumn(100));
        assertEquals(8 * 24 - 2, play.claimColumn(200));
        assertEquals(7 * 24 - 2, play.claimColumn(150));
        assertEquals(6 * 24 - 2, play.claimColumn(200));
        assertEquals(9 * 24 - 2, play.claimColumn(200));
    }

    /**
     * The timeout fails the test if claimColumn loops forever looking for a free column on a full
     * side.
     */
    @Test(timeout = 5000)
    public void theMiddleColumnAndAFullSideStillGiveAColumn()
    {
        // the middle column (5) goes to the right side's column 7, as column 6 does
        assertEquals(7 * 24 - 2, play.claimColumn(130));
        for (int i = 0; i < 3; i++)
            play.claimColumn(200);
        // with all four columns of its side taken, a drop lands in the asked one
        assertEquals(9 * 24 - 2, play.claimColumn(230));
        for (int i = 0; i < 4; i++)
            play.claimColumn(50);
        // After four more left claims the left side is full as well, and an ask at 50 still
        // returns a column.
        assertEquals(1 * 24 + 3, play.claimColumn(50));
    }

    @Test
    public void theShooterFiresFromItsSwingCircleBeforeItFirstSwings()
    {
        Pendulum shooter = (Pendulum) Game.get(play, "pendulum");
        int pivotY = shooter.pivotY;
        // One swing each way brings the angle back to 90 and leaves pivotY unchanged. So the
        // unswung shooter and the swung one fire from the same circle.
        shooter.swingLeft();
        shooter.swingRight();
        assertEquals(90, shooter.angle);
        assertEquals(shooter.pivotY, pivotY);
    }

    @Test
    public void theOtherTimesGiveTheLevelsTheirClocks()
    {
        // useAltTimes is read when startGame runs, so it can be cleared straight away. The level-1
        // clock then comes from timesAlt.
        GameMIDlet.useAltTimes = true;
        play.startGame();
        GameMIDlet.useAltTimes = false;
        assertEquals(Layout.timesAlt[0], Game.get(play, "timeLeft"));
        // PlayTest waits levelLength - fallPeriod + 1 frames for the first clock tick, and that
        // wait relies on this difference not being zero.
        assertTrue(Layout.levelLength - Layout.fallPeriod != 0);
    }

    @Test
    public void aDropTakesTheNextFreeSlotOfItsPool()
    {
        Drop[] drops = (Drop[]) Game.get(play, "drops");
        // Every slot except 5 is marked in use and the search starts after dropIndex 2. The drop
        // therefore has to pass the taken slots 3 and 4 and land in slot 5.
        for (int i = 0; i < drops.length; i++)
            drops[i].inUse = i != 5;
        Game.set(play, "dropIndex", Integer.valueOf(2));
        play.spawnDrop(30, 60);
        assertEquals(5, Game.get(play, "dropIndex"));
        assertEquals(30, drops[5].x);
        assertTrue(drops[5].spinning);
    }

    @Test
    public void fourLandedOnTheRightAreRankedFromTheMiddleOut()
    {
        // Three drops landed at x 150, 175 and 200 on the right do not end the round. A fourth at
        // 220 does, and the bomb spawned before it is cleared.
        for (int i = 0; i < 3; i++)
            play.spawnDrop(150 + 25 * i, 250);
        Game.frames(6);
        assertEquals(false, play.finished);
        play.spawnBomb(120, 100);
        play.spawnDrop(220, 250);
        Game.frames(6);
        assertTrue(play.finished);
        assertEquals(false, ((Bomb[]) Game.get(play, "bombs"))[0].active);
        Drop[] drops = (Drop[]) Game.get(play, "drops");
        // Walking from rank 4 down to rank 1, each drop must lie left of the one before. So rank 1
        // is the drop nearest the middle, and it must still be at or past rightLimit.
        int previousX = Integer.MAX_VALUE;
        for (int rank = 4; rank >= 1; rank--)
            for (int i = 0; i < drops.length; i++)
                if (drops[i].ranked && drops[i].rank == rank)
                {
                    assertEquals("right", drops[i].side);
                    assertTrue(drops[i].x < previousX);
                    previousX = drops[i].x;
                }
        assertTrue(previousX >= Layout.rightLimit);
    }

    @Test
    public void fourLandedOnTheLeftEndTheRoundWithNoBombLeft()
    {
        play.spawnBomb(120, 100);
        for (int i = 0; i < 4; i++)
            play.spawnDrop(10 + 25 * i, 250);
        Game.frames(6);
        assertTrue(play.finished);
        assertEquals(false, ((Bomb[]) Game.get(play, "bombs"))[0].active);
    }
}
