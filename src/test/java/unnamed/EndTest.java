package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

import main.GameMIDlet;

/** J15: after level 8, the final score, a touch, then the dialog or the main menu. */
public class EndTest
{
    /** The display's screen once it is (or is no longer) the canvas: the host shows a screen on its event thread. */
    private static Object shown(Display display, boolean canvas) throws InterruptedException
    {
        for (int i = 0; i < 250 && (display.getCurrent() == Game.canvas) != canvas; i++)
            Thread.sleep(20);
        return display.getCurrent();
    }

    @Test
    public void afterTheLastLevelTheScoreThenTheDialogWithTheScoreThenTheMainMenu() throws InterruptedException
    {
        Game.toMainMenu(false);
        GameScreen2 play = Game.canvas.overlay;
        Game.key(Game.fire());
        Game.key(Game.fire());
        assertEquals(4, GameConfig.gameState);
        GameScreen2.level = 8;
        GameScreen2.score = 2400;
        Game.set(play, "timeLeft", Integer.valueOf(1));
        Game.frames(Layout.levelLength);
        assertEquals(20, GameConfig.gameState);
        Game.key(Game.fire());
        assertEquals(7, GameConfig.gameState);
        assertEquals(2400, GameConfig.scores.value);
        // the score on the frame takes a touch only
        Game.key(Game.fire());
        assertEquals(7, GameConfig.gameState);
        Game.canvas.pointerPressed(120, 160);
        Game.frame();
        Game.canvas.pointerReleased(120, 160);
        Game.frame();
        assertEquals(9, GameConfig.gameState);
        // never registered: the left soft key opens the dialog, with the score where a promo URL is set
        Prefs.promoUrl = "http://localhost/";
        Game.key(Game.LEFT_SOFT);
        assertEquals(10, GameConfig.gameState);
        Display display = Display.getDisplay(GameMIDlet.getInstance());
        Form form = (Form) shown(display, false);
        assertEquals(1, form.size());
        assertEquals("Score", ((StringItem) form.get(0)).getLabel());
        assertEquals("2400", ((StringItem) form.get(0)).getText());
        GameState.sharedConfig.dialog.commandAction(null, form);
        assertSame(Game.canvas, shown(display, true));
        assertEquals(9, GameConfig.gameState);
        Game.frame();
        Game.key(Game.RIGHT_SOFT);
        assertEquals(1, Game.canvas.stateManager.getCurrentState());
        assertTrue(GameConfig.sessionReady);
    }
}
