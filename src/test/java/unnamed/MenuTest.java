/*
 * Drives the running game's main menu with key presses. It checks which page each root row opens,
 * the flags and labels the options page toggles, scrolling on the help page, the about page's name
 * and version, the link pages and the extra root entry. All tests share one game, set up once by
 * toMainMenu, and JUnit does not fix their order. So each test first returns to page 0 with
 * home(). Tests that change GameMIDlet flags restore them in finally blocks, because those flags
 * change the number of rows on the root page.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import main.GameMIDlet;

/** J3 to J7: the pages of the main menu (GameScreen, state 1), through keys. */
public class MenuTest
{
    @BeforeClass
    public static void toMainMenu()
    {
        Game.toMainMenu(false);
    }

    /** Back to the root page by the right soft key, which goes to each page's parent. */
    private static void home()
    {
        while (GameScreen.currentScreen != 0)
            Game.key(Game.RIGHT_SOFT);
        Game.frame();
    }

    @Test
    public void rootEntriesLeadToTheirPagesAndBack()
    {
        home();
        // With no link or extra entry enabled, the root page has five rows.
        assertEquals(5, TiltGame.rowY.length);
        // up from the first row wraps to the last
        while (TiltGame.selectedIndex != 0)
            Game.key(Game.up());
        Game.key(Game.up());
        assertEquals(4, TiltGame.selectedIndex);
        // pages[row] is the page each root row opens: row 1 opens page 1, row 2 page 2, row 3 page
        // 6 and row 4 page 3. Row 0 is skipped because it starts play, as the play tests show.
        int[] pages = { -1, 1, 2, 6, 3 };
        for (int row = 1; row < pages.length; row++)
        {
            Game.choose(row);
            assertEquals(pages[row], GameScreen.currentScreen);
            Game.frame();
            // GameConfig.menuMode is checked only after a frame has run, whereas currentScreen is
            // checked right after the choice.
            assertEquals(pages[row], GameConfig.menuMode);
            home();
        }
        // a key no page uses changes nothing
        Game.key(java.awt.event.KeyEvent.VK_Q);
        assertEquals(0, GameScreen.currentScreen);
    }

    @Test
    public void optionsToggleSoundDebugAndTiltWithTheirLabels()
    {
        home();
        Game.choose(1);
        // Debug and tilt keep whatever earlier tests left, so each toggle is compared with the
        // value read before it.
        boolean debug = TiltGame.debugMode;
        boolean tilt = TiltGame.sensorEnabled;
        Game.choose(0);
        // Sound is expected to be off on entry. Choosing row 0 turns it on and sets its label item
        // to 8; choosing it again turns sound off and gives item 9.
        assertTrue(TiltGame.soundOn);
        assertEquals(8, GameConfig.soundItem);
        Game.choose(0);
        assertFalse(TiltGame.soundOn);
        assertEquals(9, GameConfig.soundItem);
        Game.choose(1);
        assertEquals(!debug, TiltGame.debugMode);
        assertEquals(TiltGame.debugMode ? 73 : 74, GameConfig.debugItem);
        Game.choose(2);
        assertEquals(!tilt, TiltGame.sensorEnabled);
        assertEquals(TiltGame.sensorEnabled ? 75 : 76, GameConfig.sensorItem);
        // Toggling tilt and debug a second time restores both, which leaves this page as the test
        // found it.
        Game.choose(2);
        Game.choose(1);
        assertEquals(1, GameScreen.currentScreen);
        Game.key(Game.RIGHT_SOFT);
        assertEquals(0, GameScreen.currentScreen);
    }

    @Test
    public void helpScrollsOnKeyReleasesAndAboutShowsTheVersion()
    {
        home();
        Game.choose(2);
        Settings page = Game.canvas.stage;
        assertEquals(0, page.offset);
        // Each down press moves the help text one step, so two presses give offset 2 and one up
        // press brings it back to 1.
        Game.key(Game.down());
        Game.key(Game.down());
        assertEquals(2, page.offset);
        Game.key(Game.up());
        assertEquals(1, page.offset);
        Game.key(Game.RIGHT_SOFT);
        assertEquals(0, GameScreen.currentScreen);
        Game.choose(4);
        assertEquals(3, GameScreen.currentScreen);
        // The appName value is checked by adding the suffix, so appName itself must equal
        // "TiltGame".
        assertEquals("TiltGame Deluxe", GameMIDlet.appName + " Deluxe");
        assertEquals("1.0.0", GameMIDlet.appVersion);
        Game.key(Game.RIGHT_SOFT);
    }

    @Test
    public void linkPagesPlayTheAnimatorOnceAndAgainAfterBack()
    {
        home();
        GameMIDlet.linkEnabled = "true";
        GameMIDlet.linkUrl = "http://localhost/";
        try
        {
            // the root page takes the link on being shown again
            Game.choose(1);
            home();
            Game.choose(3);
            // With the link on, root row 3 opens page 8, which has two rows, instead of page 6.
            assertEquals(8, GameScreen.currentScreen);
            assertEquals(2, TiltGame.rowY.length);
            Game.choose(0);
            assertEquals(6, GameScreen.currentScreen);
            Game.key(Game.RIGHT_SOFT);
            assertEquals(8, GameScreen.currentScreen);
            // Two rounds check that page 7's animation runs again after leaving and re-entering
            // the page, not only the first time.
            for (int round = 0; round < 2; round++)
            {
                Game.choose(1);
                assertEquals(7, GameScreen.currentScreen);
                // One row of 240 pixels at y 160 is read one frame after entering and again 20
                // frames later. A difference between the two shows that the panel moved.
                int[] before = new int[240];
                Game.frame();
                Game.screen.getRGB(before, 0, 240, 0, 160, 240, 1);
                Game.frames(20);
                int[] after = new int[240];
                Game.screen.getRGB(after, 0, 240, 0, 160, 240, 1);
                assertFalse("the panel slid in", java.util.Arrays.equals(before, after));
                Game.key(Game.RIGHT_SOFT);
                assertEquals(8, GameScreen.currentScreen);
            }
        }
        finally
        {
            // The link is switched off before going home, so the root page returns to five rows
            // for the other tests.
            GameMIDlet.linkEnabled = "false";
            home();
        }
    }

    @Test
    public void extraEntryAsksThenStartsTheWorkerAndReturnsToTheRoot()
    {
        home();
        // showExtraItem with type 1 adds a sixth root row at index 1, which opens page 10.
        GameMIDlet.showExtraItem = true;
        GameMIDlet.extraItemType = 1;
        try
        {
            Game.choose(1);
            home();
            assertEquals(6, TiltGame.rowY.length);
            Game.choose(1);
            assertEquals(10, GameScreen.currentScreen);
            Game.frame();
            // After a frame, the page's left and right commands are 2 and 3.
            assertEquals(2, GameConfig.leftCommand);
            assertEquals(3, GameConfig.rightCommand);
            // select is ignored on this page: only the left soft key goes on
            Game.key(Game.fire());
            assertEquals(10, GameScreen.currentScreen);
            Game.key(Game.LEFT_SOFT);
            assertEquals(0, GameScreen.currentScreen);
            assertFalse(TiltGame.soundOn);
        }
        finally
        {
            GameMIDlet.showExtraItem = false;
            // At this point the root still shows six rows, so row 2 is the options page. Going
            // there and then home mirrors the steps at the start of the test and returns the root
            // to five rows.
            Game.choose(2);
            home();
        }
    }
}
