package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Holds the registered states and the current one, and calls its hooks: keys pressed go to
 * onKeyPressed, keys released to onKeyReleased, paint to render. A change of state takes
 * effect at the next paint, so the code that asked for it runs to its end first. A state being left gets
 * onShow(true) then onActiveChanged(false); a state being entered gets onShow(false). Pausing
 * hides the current state (onShow(true)) and ignores keys until resume shows it again.
 */
public final class StateManager
{
    private final GameState[] states = new GameState[8];
    private int current = -1;
    private int next = -1;
    private boolean paused;

    public StateManager()
    {
        GameState.sharedStateManager = this;
    }

    /** The configuration every state shares, handed on through GameState.sharedConfig. */
    public void registerConfig(int keyCount, GameConfig config)
    {
        GameState.sharedConfig = config;
    }

    public void registerState(int index, GameState state, TimerSettings settings)
    {
        state.stateIndex = index;
        if (settings != null)
            state.settings = settings;
        this.states[index] = state;
    }

    /** Makes the state current; start also sets its timer going. */
    public void activateState(int index, boolean start)
    {
        this.current = index;
        if (start)
            this.states[index].settings.paused = false;
        this.states[index].onShow(false);
    }

    public void changeScreen(int index, boolean immediate)
    {
        this.next = index;
    }

    private static void leave(GameState state)
    {
        state.onShow(true);
        state.onActiveChanged(false);
    }

    public void pause()
    {
        if (this.paused || this.current < 0)
            return;
        this.paused = true;
        this.states[this.current].onShow(true);
    }

    public void resume()
    {
        if (!this.paused)
            return;
        this.paused = false;
        this.states[this.current].onShow(false);
    }

    public void pressKey(int key)
    {
        if (!this.paused && this.current >= 0)
            this.states[this.current].onKeyPressed(key);
    }

    public void releaseKey(int key)
    {
        if (!this.paused && this.current >= 0)
            this.states[this.current].onKeyReleased(key);
    }

    public void paint(Graphics g)
    {
        if (this.next >= 0)
        {
            if (this.current >= 0)
                leave(this.states[this.current]);
            activateState(this.next, true);
            this.next = -1;
        }
        if (!this.paused && this.current >= 0)
            this.states[this.current].render(g);
    }

    public int getCurrentState()
    {
        return this.current;
    }
}
