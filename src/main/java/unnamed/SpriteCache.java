package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * State 0, the intro. Mode 0 asks whether sound is wanted, as a row menu (sound on, sound off);
 * the answer sets TiltGame.soundOn and the sound toggles' labels. Mode 3 is the title, on which
 * the background sound plays; any key there goes on to the main menu (state 1). It also holds the
 * menu and title images the menus share.
 */
public final class SpriteCache extends GameState
{
    public static int mode;
    public static Image menuImage;
    public static Image screenImage;
    private final MenuManager menu;
    private long shownAt;

    public SpriteCache()
    {
        this.menu = new MenuManager(sharedConfig);
        this.menu.setItems(0, new int[] { 8, 9 }, 2);
        this.menu.configure(0, null, null, -1, -1, 2, -1, -1, -1, -1);
        mode = 0;
    }

    public void onShow(boolean hidden)
    {
        if (!hidden)
            this.shownAt = System.currentTimeMillis();
    }

    public void onActiveChanged(boolean active)
    {
        if (!active)
            MenuManager.active = false;
    }

    public void onKeyPressed(int key)
    {
        if (mode == 3)
        {
            GameState.switchState(1, true);
            return;
        }
        switch (key)
        {
        case 1:
        case 18:
            this.menu.selectPrevious(0);
            break;
        case 6:
        case 24:
            this.menu.selectNext(0);
            break;
        case 21:
        case 27:
            this.menu.pages[0].selectedIndex = TiltGame.selectedIndex;
            boolean sound = this.menu.items[TiltGame.selectedIndex].action == 8;
            TiltGame.soundOn = sound;
            GameConfig.soundItem = sound ? 8 : 9;
            mode = 3;
            MenuManager.active = false;
            // the game event that lets sound play again starts the title's background sound
            TiltGame.instance.onGameEvent(5);
            break;
        }
    }

    public void render(Graphics g)
    {
        if (mode == 0)
        {
            this.menu.paint(g, 0);
            return;
        }
        if (screenImage == null)
            screenImage = ImageLoader.loadImage(6144);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.drawImage(screenImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        TiltGame.renderer.setFontImages(TiltGame.frameImagesA);
        // "press any key" blinks on the state's timer
        long ticks = (System.currentTimeMillis() - this.shownAt) / this.settings.intervalMillis;
        if (ticks / 8 % 2 == 0)
            TiltGame.renderer.drawText(g, TiltGame.textResources.getText(6), GameConfig.screenWidth >> 1, GameConfig.screenHeight - (GameConfig.lineHeight << 1), Graphics.HCENTER | Graphics.BOTTOM);
        GameConfig.leftCommand = -1;
        GameConfig.rightCommand = -1;
    }
}
