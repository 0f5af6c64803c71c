package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import main.GameMIDlet;

/** J1 and J2: from the start through the loading bar and the intro to the main menu. */
public class StartTest
{
    private static final int BAR = 63231;

    private static int barFill()
    {
        int fill = 0;
        for (int x = 0; x < 240; x++)
            if (Game.pixel(x, 320 - 40 + 7) == BAR)
                fill++;
        return fill;
    }

    @Test
    public void loadingFillsTheBarThenIntroAsksForSoundAndTitleLeadsToMenu()
    {
        // each frame runs one load step and draws the bar further, until it is full
        int fill = 0;
        int frames = 0;
        for (int next = 1; next > fill; frames++)
        {
            fill = next;
            Game.frame();
            next = barFill();
        }
        assertTrue("full at the end: " + fill, fill >= 198);
        assertTrue("over the load steps: " + frames, frames >= 8);
        // the intro: a row menu with sound on and off
        Game.frame();
        assertEquals(0, Game.canvas.stateManager.getCurrentState());
        assertEquals(0, SpriteCache.mode);
        assertTrue(MenuManager.active);
        assertEquals(2, TiltGame.rowY.length);
        Game.key(Game.down());
        assertEquals(1, TiltGame.selectedIndex);
        Game.key(Game.up());
        Game.key(Game.fire());
        assertTrue(TiltGame.soundOn);
        assertEquals(8, GameConfig.soundItem);
        assertEquals(3, SpriteCache.mode);
        assertEquals(0, Game.canvas.stateManager.getCurrentState());
        // any key on the title opens the main menu with its five entries
        Game.key(Game.down());
        assertEquals(1, Game.canvas.stateManager.getCurrentState());
        Game.frame();
        assertEquals(5, TiltGame.rowY.length);
        assertEquals(0, GameConfig.menuMode);
    }

    @Test
    public void keysBecomeTheCodesTheStatesSwitchOn()
    {
        TiltGame canvas = Game.canvas;
        int[] actions = { Canvas.UP, Canvas.DOWN, Canvas.LEFT, Canvas.RIGHT, Canvas.FIRE };
        int[] codes = { 1, 6, 2, 5, 21 };
        for (int i = 0; i < actions.length; i++)
            assertEquals(codes[i], canvas.toCode(canvas.getKeyCode(actions[i])));
        int[] digits = { Canvas.KEY_NUM2, Canvas.KEY_NUM4, Canvas.KEY_NUM5, Canvas.KEY_NUM6, Canvas.KEY_NUM8, Canvas.KEY_NUM1 };
        int[] digitCodes = { 18, 20, 21, 22, 24, 0 };
        for (int i = 0; i < digits.length; i++)
            assertEquals(digitCodes[i], canvas.toCode(digits[i]));
        assertEquals(27, canvas.toCode(Game.LEFT_SOFT));
        assertEquals(29, canvas.toCode(Game.RIGHT_SOFT));
        GameMIDlet.swapSoftKeys = true;
        try
        {
            assertEquals(29, canvas.toCode(Game.LEFT_SOFT));
            assertEquals(27, canvas.toCode(Game.RIGHT_SOFT));
        }
        finally
        {
            GameMIDlet.swapSoftKeys = false;
        }
    }
}
