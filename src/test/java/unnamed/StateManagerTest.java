/*
 * Checks that StateManager passes keys, paints, pauses and resumes only to its current state, and
 * that a switch requested through GameState takes effect at the next paint. Recorder logs each
 * hook call as a word, so the final string comparisons check both which calls happened and their
 * order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

/** The state manager's switching rules: which hooks a switch, a pause and keys call. */
public class StateManagerTest
{
    static final class Recorder extends GameState
    {
        final StringBuffer calls = new StringBuffer();

        public void onKeyPressed(int key)
        {
            this.calls.append("press" + key + " ");
        }

        public void onKeyReleased(int key)
        {
            this.calls.append("release" + key + " ");
        }

        public void onActiveChanged(boolean active)
        {
            this.calls.append("active" + active + " ");
        }

        public void onShow(boolean hidden)
        {
            this.calls.append(hidden ? "hidden " : "shown ");
        }

        public void render(Graphics g)
        {
            this.calls.append("render ");
        }
    }

    @Test
    public void switchingPausingAndKeysCallTheHooksOfTheCurrentStateOnly()
    {
        StateManager manager = new StateManager();
        // Constructing a manager publishes it as the shared manager, and registerConfig publishes
        // the config in the same way.
        assertSame(manager, GameState.sharedStateManager);
        GameConfig config = new GameConfig();
        manager.registerConfig(5, config);
        assertSame(config, GameState.sharedConfig);
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        TimerSettings timer = new TimerSettings();
        timer.paused = true;
        manager.registerState(0, first, timer);
        manager.registerState(1, second, null);
        manager.activateState(0, true);
        // Activating a state clears the pause flag of the timer registered with it.
        assertEquals(false, first.settings.paused);
        manager.pressKey(21);
        manager.releaseKey(21);
        manager.paint(null);
        GameState.switchState(1, true);
        // switchState only requests the switch; the manager applies it during the next paint, as
        // the following assertions show.
        assertEquals(0, manager.getCurrentState());
        manager.paint(null);
        assertEquals(1, manager.getCurrentState());
        assertEquals(1, GameConfig.currentState);
        // While paused, key 6 and the paint reach no state: second logs hidden here, shown on
        // resume, then press27.
        manager.pause();
        manager.pressKey(6);
        manager.paint(null);
        manager.resume();
        manager.pressKey(27);
        assertEquals("shown press21 release21 render hidden activefalse ", first.calls.toString());
        assertEquals("shown render hidden shown press27 ", second.calls.toString());
    }
}
