package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** J16: touch, through the canvas's pointer events. */
public class TouchTest
{
    @BeforeClass
    public static void toMainMenu()
    {
        Game.frames(12);
        // the intro's rows take a touch too
        touch(120, TiltGame.rowY[1] + 4);
        assertFalse(TiltGame.soundOn);
        Game.key(Game.fire());
        Game.frame();
        assertEquals(1, Game.canvas.stateManager.getCurrentState());
    }

    static void press(int x, int y)
    {
        Game.canvas.pointerPressed(x, y);
        Game.frame();
    }

    static void release(int x, int y)
    {
        Game.canvas.pointerReleased(x, y);
        Game.frame();
    }

    static void touch(int x, int y)
    {
        press(x, y);
        release(x, y);
    }

    static void slide(int x, int y, int toX, int toY)
    {
        press(x, y);
        Game.canvas.pointerDragged(toX, toY);
        Game.frame();
        release(toX, toY);
    }

    @Test
    public void rowsSoftKeysTextSlidesAndPlay()
    {
        // a menu row is chosen by touching it; the right third of the bottom is the right soft key
        touch(120, TiltGame.rowY[2] + 4);
        assertEquals(2, GameScreen.currentScreen);
        // a finger moving up scrolls the text down, moving down scrolls it up
        slide(120, 200, 120, 150);
        slide(120, 200, 120, 150);
        assertEquals(2, Game.canvas.stage.offset);
        slide(120, 150, 120, 200);
        assertEquals(1, Game.canvas.stage.offset);
        touch(220, 310);
        assertEquals(0, GameScreen.currentScreen);
        // Play: a touch anywhere leaves the level intro
        touch(120, TiltGame.rowY[0] + 4);
        assertEquals(27, GameConfig.gameState);
        touch(60, 60);
        assertEquals(4, GameConfig.gameState);
        GameScreen2 play = Game.canvas.overlay;
        Game.set(play, "spawnInterval", Integer.valueOf(1000));
        // a touch fires until it is released
        Object[] shots = (Object[]) Game.get(play, "projectiles");
        press(120, 150);
        assertTrue(TiltGame.inputActive);
        Game.frames(11);
        assertTrue(PlayTest.count(shots, "active") >= 3);
        release(120, 150);
        assertFalse(TiltGame.inputActive);
        // with tilt off a sideways drag swings the shooter
        TiltGame.sensorEnabled = false;
        Pendulum shooter = (Pendulum) Game.get(play, "pendulum");
        slide(100, 200, 125, 200);
        assertEquals(100, shooter.angle);
        slide(125, 200, 100, 200);
        assertEquals(90, shooter.angle);
        // the pause overlay opens the in-game menu, whose rows take touches
        Game.frame();
        touch(GameScreen2.xPositions[5] + 4, GameScreen2.yPositions[5] + 4);
        assertEquals(2, GameConfig.gameState);
        touch(120, TiltGame.rowY[0] + 4);
        assertEquals(4, GameConfig.gameState);
        // quit: its box has no rows; the left third of the bottom is the left soft key
        touch(GameScreen2.xPositions[5] + 4, GameScreen2.yPositions[5] + 4);
        touch(120, TiltGame.rowY[3] + 4);
        assertEquals(3, GameScreen2.menuIndex);
        touch(120, 160);
        assertEquals(3, GameScreen2.menuIndex);
        touch(10, 310);
        assertEquals(1, Game.canvas.stateManager.getCurrentState());
    }
}
