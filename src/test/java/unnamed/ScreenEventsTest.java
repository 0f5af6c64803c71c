/*
 * Checks how play reacts when the MIDlet is hidden and shown again, and when the emulated display
 * changes width. hideNotify must stop sound, move to the in-game menu (state 2) and freeze the
 * clock and keys until showNotify. A width other than 240 must draw a notice and pause in the same
 * way until the width is 240 again. width() resizes the MicroEmulator display in place and then
 * calls sizeChanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;

import main.GameMIDlet;

/** J19 and J20: hiding and showing the MIDlet, and a screen of another width. */
public class ScreenEventsTest
{
    @BeforeClass
    public static void toMainMenu()
    {
        Game.toMainMenu(false);
    }

    private static void toPlay()
    {
        // From the main menu, row 0 and one fire start play. If play is already running, the test
        // goes on from there.
        if (Game.canvas.stateManager.getCurrentState() == 1)
        {
            Game.choose(0);
            Game.key(Game.fire());
        }
        assertEquals(4, GameConfig.gameState);
    }

    @Test
    public void hidingPausesPlayAndStopsSoundShowingResumesInTheInGameMenu()
    {
        toPlay();
        TiltGame.soundOn = true;
        // Effect 1 is started directly so that there is a sound for hideNotify to stop.
        Game.canvas.playSoundEffect((byte) 1);
        InputHandler sound = SoundTest.sound();
        assertTrue(sound.isPlaying(1));
        // The boxed clock value is kept so it can be compared after 40 frames.
        Object clock = Game.get(Game.canvas.overlay, "timeLeft");
        Game.canvas.hideNotify();
        assertFalse(sound.isPlaying(1));
        assertEquals(2, GameConfig.gameState);
        // while hidden nothing moves and keys are ignored
        Game.frames(40);
        assertEquals(clock, Game.get(Game.canvas.overlay, "timeLeft"));
        Game.key(Game.RIGHT_SOFT);
        assertEquals(2, GameConfig.gameState);
        Game.canvas.showNotify();
        Game.frame();
        // showNotify leaves play paused in the menu, and only right soft resumes it.
        assertEquals(2, GameConfig.gameState);
        Game.key(Game.RIGHT_SOFT);
        assertEquals(4, GameConfig.gameState);
        TiltGame.soundOn = false;
    }

    private static void width(int width)
    {
        J2SEDeviceDisplay display = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
        // The display rectangle and the paintable area both get the new width.
        display.getDisplayRectangle().width = width;
        display.getDisplayPaintable().width = width;
        // as the emulator does when its window is resized
        MIDletBridge.getMIDletAccess(GameMIDlet.getInstance()).getDisplayAccess().sizeChanged();
        Game.frame();
    }

    @Test
    public void anotherWidthShowsTheNoticeAndPausesBackAt240TheGameGoesOn()
    {
        toPlay();
        width(200);
        // At a width of 200 the corner pixel is black, and some pixel on the line at y 160 -
        // lineHeight + 5 is white: the notice's text.
        assertEquals(0, Game.pixel(2, 2));
        boolean text = false;
        for (int x = 0; x < 200; x++)
            text |= Game.pixel(x, 160 - GameConfig.lineHeight + 5) == 0xFFFFFF;
        assertTrue("the notice's text", text);
        // paused: the clock stands, keys are ignored
        Object clock = Game.get(Game.canvas.overlay, "timeLeft");
        Game.frames(40);
        Game.key(Game.LEFT_SOFT);
        assertEquals(clock, Game.get(Game.canvas.overlay, "timeLeft"));
        width(240);
        // Back at 240, the corner pixel is no longer black.
        assertFalse(Game.pixel(2, 2) == 0);
        // as after a pause, play comes back in the in-game menu
        assertEquals(2, GameConfig.gameState);
        Game.key(Game.RIGHT_SOFT);
        assertEquals(4, GameConfig.gameState);
    }
}
