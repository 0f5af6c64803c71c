/*
 * Checks that the right soft key on the main menu's root page ends the MIDlet, judged by the
 * emulator's context for it going from present to absent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

import main.GameMIDlet;

/** J3: the right soft key on the root page ends the MIDlet. */
public class ExitTest
{
    @Test
    public void rightSoftKeyOnTheRootPageEndsTheMidlet()
    {
        Game.toMainMenu(false);
        // Screen 0 is the root page, so the key below acts there and not on a subpage.
        assertEquals(0, GameScreen.currentScreen);
        assertNotNull(MIDletBridge.getMIDletContext(GameMIDlet.getInstance()));
        Game.key(Game.RIGHT_SOFT);
        assertNull(MIDletBridge.getMIDletContext(GameMIDlet.getInstance()));
    }
}
