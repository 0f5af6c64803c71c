/*
 * Base state with timer settings, a visible flag and an index; its input, visibility and render
 * hooks do nothing. switchState changes screen through the shared StateManager.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class GameState
{
    public TimerSettings settings = new TimerSettings();
    public boolean visible = true;
    public static StateManager sharedStateManager;
    public int stateIndex = 0;
    public static GameConfig sharedConfig;

    public void onKeyPressed(int key)
    {
    }

    public void onKeyReleased(int key)
    {
    }

    public void onActiveChanged(boolean active)
    {
    }

    public void onShow(boolean hidden)
    {
    }

    public void render(Graphics graphics)
    {
    }

    public static void switchState(int index, boolean immediate)
    {
        System.out.println("pStateManager :" + sharedStateManager);
        if (sharedStateManager != null)
        {
            System.out.println("index :" + index);
            sharedStateManager.changeScreen(index, immediate);
        }
        // Recorded even when no StateManager is shared; the byte cast keeps only the low 8 bits of
        // index.
        GameConfig.currentState = (byte)index;
    }
}
