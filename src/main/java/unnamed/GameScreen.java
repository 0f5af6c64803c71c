/*
 * Runs the game's front-end menu pages. It loads shared menu images into static fields, builds
 * each numbered page's items and action codes through MenuManager, draws the current page, and
 * turns key codes into page changes or actions. onShow must run before render or any key handler,
 * because it creates the MenuManager and Animator that those methods use without null checks.
 * onShow also rebuilds whichever page the static currentScreen holds. runAction records the chosen
 * row, performs the page's side effect, then follows the menu's target link through changeScreen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMIDlet;

/**
 * One instance serves every menu page and switches among them by page index. It takes its config
 * from the inherited sharedConfig and leaves for gameplay through GameState.switchState.
 */
public final class GameScreen extends GameState {

    private GameConfig config;
    /**
     * Static, so the page survives when the instance's menu and animator are rebuilt, and onShow
     * reopens the last page. Values index menu.pages, and render copies the value into
     * GameConfig.menuMode every frame.
     */
    public static int currentScreen = 0;
    /**
     * Page that was current before the last changeScreen call; page 1 checks it to decide whether
     * to stop sound.
     */
    private int previousScreen;
    private MenuManager menu;

    // --- Image Resources ---
    public static javax.microedition.lcdui.Image fontImage;
    /**
     * When this image is loaded, its height also becomes TiltGame.cellSize.
     */
    public static javax.microedition.lcdui.Image bannerImage;
    static javax.microedition.lcdui.Image iconImage;

    private Animator animator;
    public TiltGame ui;

    /**
     * Only sets shared settings (70 ms frame delay, active flag) and resets the saved menu row to
     * 0; the menu and animator are created later in onShow.
     */
    public GameScreen() {
        config = sharedConfig;
        Settings.frameDelay = 70L;
        Settings.active = true;
        ui = TiltGame.instance;
        GameConfig.menuSelection = 0;
    }

    /**
     * Each image is loaded only while its field is null, so repeated calls reload nothing until
     * releaseImages clears the fields.
     */
    public static void loadImages() {
        if (SpriteCache.menuImage == null) {
            SpriteCache.menuImage = ImageLoader.loadImage(8192);
        }
        if (fontImage == null) {
            fontImage = ImageLoader.loadImage(9216);
        }
        if (bannerImage == null) {
            bannerImage = ImageLoader.loadImage(10241);
            // The cell size is recomputed only when the banner is reloaded, since it is set inside
            // this null check.
            TiltGame.cellSize = bannerImage.getHeight();
        }
        if (iconImage == null) {
            iconImage = ImageLoader.loadImage(10242);
        }
    }

    /**
     * Clears every static image reference, including the screen image that onShow loads, before
     * gameplay starts; the next onShow and loadImages call load them again.
     */
    public static void releaseImages() {
        if (SpriteCache.screenImage != null) SpriteCache.screenImage = null;
        if (SpriteCache.menuImage != null) SpriteCache.menuImage = null;
        if (fontImage != null) fontImage = null;
        if (bannerImage != null) bannerImage = null;
        if (iconImage != null) iconImage = null;
    }

    /**
     * Common setup (previous page, padding, scroll, optional page reset, Animator.screen) runs for
     * every page before the page-specific switch. List pages get parallel arrays of text ids and
     * action codes, text pages lay out a scrolling text block, and message pages size a centred
     * box. Page numbers without a case get only the common setup.
     */
    private void changeScreen(int screen, boolean reset) {
        // A value of -1 forces the root page with a page reset. The capture below then copies the
        // just-zeroed currentScreen, so previousScreen ends up 0.
        if (screen == -1) {
            previousScreen = 0;
            screen = 0;
            currentScreen = 0;
            reset = true;
        }
        previousScreen = currentScreen;
        currentScreen = screen;
        menu.setPadding(6);
        menu.setScroll(0);
        if (reset) {
            menu.pages[screen].reset();
        }

        Animator.screen = screen;

        switch (screen) {
            case 0: {
                // With the extra item, the root list has six rows instead of five. The second
                // row's text id follows extraItemType (14, 15 or 16), and any other type keeps 14;
                // its action code is 10.
                if (GameMIDlet.showExtraItem) {
                    int extraItemText = 14;
                    switch (GameMIDlet.extraItemType) {
                        case 0: extraItemText = 14; break;
                        case 1: extraItemText = 15; break;
                        case 2: extraItemText = 16; break;
                    }
                    int[] items = {10, extraItemText, 72, 11, 13, 12};
                    int[] actions = {-1, 10, 1, 2, 8, 3};
                    // The link row (text 13) gets action 8 only when linking is enabled and the
                    // URL is non-empty, otherwise 6. It sits at index 4 here and at index 3 in the
                    // shorter list.
                    if (GameMIDlet.linkEnabled.equals("true") && GameMIDlet.linkUrl != null && !GameMIDlet.linkUrl.equals("")) {
                        actions[4] = 8;
                    } else {
                        actions[4] = 6;
                    }
                    int len = items.length;
                    menu.setItemCount(len);
                    menu.configure(screen, items, actions, -1, -1, len, -1, -1, -1, 1);
                    menu.setItems(screen, items, len);
                    ui.playSoundEffect((byte) 0);
                } else {
                    int[] items = {10, 72, 11, 13, 12};
                    int[] actions = {-1, 1, 2, 8, 3};
                    if (GameMIDlet.linkEnabled.equals("true") && GameMIDlet.linkUrl != null && !GameMIDlet.linkUrl.equals("")) {
                        actions[3] = 8;
                    } else {
                        actions[3] = 6;
                    }
                    int len = items.length;
                    menu.setItemCount(len);
                    menu.configure(screen, items, actions, -1, -1, len, -1, -1, -1, 1);
                    menu.setItems(screen, items, len);
                    ui.playSoundEffect((byte) 0);
                }
                break;
            }
            case 1: {
                // Sound stops only when the options page is entered from the root page.
                if (previousScreen == 0) {
                    ui.stopSound();
                }
                // The three toggle text ids are read from GameConfig, so after runAction swaps
                // one, the next rebuild of this page shows the other state.
                int[] items = {GameConfig.soundItem, GameConfig.debugItem, GameConfig.sensorItem};
                int[] actions = {1, 1, 1};
                int len = items.length;
                menu.setItemCount(len);
                menu.configure(screen, items, actions, -1, -1, len, -1, 0, -1, 1);
                menu.setItems(screen, items, len);
                break;
            }
            case 2: {
                ui.stopSound();
                int txtY = 30;
                // Each line takes lineHeight plus a quarter of it. With screenHeight 320 and
                // lineHeight 16, that is 16 + 4 = 20 pixels per line, so (320 - 30) / 20 = 14
                // lines fit below the 30-pixel top.
                int nbLines = (GameConfig.screenHeight - txtY) / (GameConfig.lineHeight + (GameConfig.lineHeight >> 2));
                String menuTexts = TiltGame.textResources.getText(44);
                ui.stage.setText(menuTexts, nbLines, false);
                menu.configure(screen, null, null, 11, -1, 0, -1, 0, -1, 1);
                break;
            }
            case 3: {
                ui.stopSound();
                String aboutText = GameMIDlet.appName + " Deluxe\n\n" + TiltGame.textResources.getText(26) + GameMIDlet.appVersion + "\n\n" + TiltGame.textResources.getText(27);
                // Reserves one line plus 60 pixels. With screenHeight 320 and lineHeight 16, (320
                // - 16 - 60) / 16 = 15 lines.
                int nbLines = (GameConfig.screenHeight - GameConfig.lineHeight - 60) / GameConfig.lineHeight;
                ui.stage.setText(aboutText, nbLines, false);
                menu.configure(screen, null, null, 12, -1, 0, -1, 0, -1, 1);
                break;
            }
            case 4: {
                ui.stopSound();
                TiltGame.gameEngine.layoutText(TiltGame.renderer, TiltGame.textResources.getText(21), GameConfig.screenWidth - (MenuManager.padding << 2));
                TiltGame.renderer.setFontImages(TiltGame.frameImagesA);
                // Multiplication binds before the shift, so the height is twice charHeight times
                // the line count, plus twice the padding. With charHeight 10, 3 lines and padding
                // 6: (30 << 1) + 12 = 72. The next line subtracts before shifting, centring the
                // box: (320 - 72) >> 1 = 124.
                MenuManager.boxHeight = (TiltGame.renderer.charHeight("A") * TiltGame.gameEngine.lineCount() << 1) + (MenuManager.padding << 1);
                MenuManager.boxY = GameConfig.screenHeight - MenuManager.boxHeight >> 1;
                menu.configure(screen, null, null, -1, -1, 0, -1, 0, 2, 3);
                boolean débloqué = GameMIDlet.unlocked;
                break;
            }
            case 6:
                ui.stopSound();
                // Marking the animation done makes render draw the panel for this page instead of
                // the animation.
                animator.done = true;
                if (GameMIDlet.linkEnabled != null) {
                    if (GameMIDlet.linkEnabled.equals("true") && GameMIDlet.linkUrl != null && !GameMIDlet.linkUrl.equals("")) {
                        menu.configure(screen, null, null, 40, -1, 0, -1, 8, -1, 1);
                    } else {
                        menu.configure(screen, null, null, 13, -1, 0, -1, 0, -1, 1);
                    }
                } else {
                    menu.configure(screen, null, null, 13, -1, 0, -1, 0, -1, 1);
                }
                break;
            // Restarts the animation; render shows it until animator.done becomes true, then
            // switches to the panel.
            case 7:
                ui.stopSound();
                menu.configure(screen, null, null, 43, -1, 0, -1, 8, -1, 1);
                animator.start();
                break;
            case 8: {
                ui.stopSound();
                int[] items = {40, 43};
                int[] actions = {6, 7};
                int len = items.length;
                menu.setItemCount(len);
                menu.configure(screen, items, actions, -1, -1, len, -1, 0, -1, 1);
                menu.setItems(screen, items, len);
                break;
            }
            case 10: {
                String sLoading = TiltGame.textResources.getText(36);
                ui.stopSound();
                TiltGame.gameEngine.layoutText(TiltGame.renderer, sLoading, GameConfig.screenWidth - (MenuManager.padding << 2));
                TiltGame.renderer.setFontImages(TiltGame.frameImagesA);
                // Same centred-box sizing as page 4, applied to the laid-out loading text.
                MenuManager.boxHeight = (TiltGame.renderer.charHeight("A") * TiltGame.gameEngine.lineCount() << 1) + (MenuManager.padding << 1);
                MenuManager.boxY = GameConfig.screenHeight - MenuManager.boxHeight >> 1;
                menu.configure(screen, null, null, -1, -1, 0, 0, 0, 2, 3);
                break;
            }
        }
    }

    /**
     * On deactivation the menu and animator are dropped, and onShow creates fresh ones on the next
     * show.
     */
    @Override
    public final void onActiveChanged(boolean active) {
        if (!active) {
            menu = null;
            animator = null;
        }
    }

    @Override
    public final void onShow(boolean hidden) {
        if (!hidden) {
            if (ui.background != null) {
                ui.background = null;
            }
            // Created lazily here rather than in the constructor, so they are rebuilt after
            // onActiveChanged(false) clears them.
            if (menu == null) {
                menu = new MenuManager(config);
            }
            if (animator == null) {
                animator = new Animator(config);
            }
            if (SpriteCache.screenImage == null) {
                SpriteCache.screenImage = ImageLoader.loadImage(6144);
            }
            loadImages();
            menu.setMargins(8, 12);
            // Rebuilds the stored page without a page reset; the saved row is then written back
            // into that page's selection.
            changeScreen(currentScreen, false);
            menu.pages[currentScreen].selectedIndex = GameConfig.menuSelection;
        }
    }

    @Override
    public final void render(Graphics g) {
        switch (currentScreen) {
            case 0:
                menu.paint(g, currentScreen);
                break;
            case 6:
            case 7:
                // Pages 6 and 7 show the animation until it finishes, then the panel's page
                // drawing.
                if (!animator.done) {
                    animator.draw(g);
                    break;
                } else {
                    GameConfig.panel.draw(g, currentScreen);
                    break;
                }
            default:
                menu.paint(g, currentScreen);
                break;
        }
        GameConfig.menuMode = currentScreen;
    }

    @Override
    public final void onKeyPressed(int action) {
        // Codes 1 and 18 move the selection up, 6 and 24 move it down, 21 and 27 activate, and 29
        // goes back. Code 21 does nothing on pages 9, 4 and 10, so on those pages only 27 runs an
        // action.
        switch (action) {
            case 1:
            case 18:
                menu.selectPrevious(currentScreen);
                return;
            case 6:
            case 24:
                menu.selectNext(currentScreen);
                return;
            case 21:
                if (currentScreen != 9 && currentScreen != 4 && currentScreen != 10) {
                    runAction();
                } else {
                    return;
                }
                break;
            case 27:
                runAction();
                break;
            case 29: {
                // After exitGame returns, the checks below still run.
                if (currentScreen == 0) {
                    TiltGame.exitGame();
                }
                // A pending request sends the menu to the root page once, and the flag is cleared
                // so it does not repeat.
                if (Flags.pendingMenu) {
                    changeScreen(0, false);
                    Flags.pendingMenu = false;
                }
                // Before returning to the parent page, the counter and animator state are cleared
                // so page 7 replays its animation on the next visit. The parent page keeps its
                // state because no reset is requested.
                if (menu.hasParent(currentScreen)) {
                    GameConfig.counter = 0;
                    animator.done = false;
                    animator.buffer = null;
                    GameConfig.redraw = true;
                    changeScreen(menu.getParent(currentScreen), false);
                    return;
                }
                break;
            }
        }
    }

    private void runAction() {
        // The chosen row is the visible index plus the first visible offset; for example, visible
        // row 2 with firstVisible[0] 3 selects row 5.
        menu.pages[currentScreen].selectedIndex = (byte) (TiltGame.selectedIndex + menu.firstVisible[0]);

        switch (currentScreen) {
            case 9:
                GameConfig.panel.close();
                break;
            case 0:
                // Action codes -1 and -2 do nothing; the root list gives its first row -1.
                if (menu.items[menu.pages[currentScreen].selectedIndex].action != -1 && menu.items[menu.pages[currentScreen].selectedIndex].action != -2) {
                    switch (menu.items[menu.pages[currentScreen].selectedIndex].action) {
                        // A saved start level above 1 resumes with state 25 and freshStart false;
                        // level 1 or below uses state 27 with freshStart true. Images are released
                        // and sound stopped before switching to game state 2.
                        case 10: {
                            GameConfig.panel.open();
                            GameConfig.chosenLevel = GameConfig.startLevel;
                            GameConfig.startScore = GameConfig.savedScore;
                            if (GameConfig.chosenLevel > 1) {
                                GameConfig.gameState = 25;
                                GameConfig.freshStart = false;
                            } else {
                                GameConfig.gameState = 27;
                                GameConfig.freshStart = true;
                            }
                            releaseImages();
                            ui.overlay.startGame();
                            ui.stopSound();
                            GameState.switchState(2, true);
                            break;
                        }
                        case 13:
                            Flags.pendingMenu = false;
                            break;
                    }
                }
                break;
            case 1:
                if (menu.items[menu.pages[currentScreen].selectedIndex].action != -1 && menu.items[menu.pages[currentScreen].selectedIndex].action != -2) {
                    switch (menu.items[menu.pages[currentScreen].selectedIndex].action) {
                        // Each branch swaps a text id within its pair (8/9, 73/74, 75/76) and sets
                        // the matching flag. Turning sound on also plays effect 2 as audible
                        // feedback.
                        case 8:
                            GameConfig.soundItem = 9;
                            TiltGame.soundOn = false;
                            ui.stopSound();
                            break;
                        case 9:
                            GameConfig.soundItem = 8;
                            TiltGame.soundOn = true;
                            ui.stopSound();
                            ui.playSoundEffect((byte) 2);
                            break;
                        case 73:
                            GameConfig.debugItem = 74;
                            TiltGame.debugMode = false;
                            break;
                        case 74:
                            GameConfig.debugItem = 73;
                            TiltGame.debugMode = true;
                            break;
                        case 75:
                            GameConfig.sensorItem = 76;
                            TiltGame.sensorEnabled = false;
                            break;
                        case 76:
                            GameConfig.sensorItem = 75;
                            TiltGame.sensorEnabled = true;
                            break;
                    }
                }
                break;
            case 10:
                // Sound is switched off and stopped before the WorkerTask thread starts with this
                // screen.
                TiltGame.soundOn = false;
                ui.stopSound();
                // soundOn is cleared before the worker thread starts.
                new Thread(new WorkerTask(this)).start();
                break;
            case 4:
                boolean unlocked = GameMIDlet.unlocked;
                GameConfig.panel.close();
                TiltGame.exitGame();
                break;
        }

        // Page-specific work runs first, then the page's target link is followed. The target page
        // is reset only when it differs from the current page.
        if (menu.hasTarget(currentScreen)) {
            int nextIdx = menu.getTarget(currentScreen);
            boolean needsReset = nextIdx != currentScreen;
            changeScreen(nextIdx, needsReset);
        }
    }

    /**
     * Hold time and repeat count are cleared on every release, so key repeat starts over. On text
     * pages 2 and 3, releasing up (1) scrolls with true and releasing down (6) with false.
     */
    @Override
    public final void onKeyReleased(int action) {
        menu.holdTime = 0;
        menu.repeatCount = 0;

        switch (action) {
            case 6:
                if (currentScreen == 2 || currentScreen == 3) {
                    ui.stage.scroll(false);
                    break;
                }
                break;
            case 1:
                if (currentScreen == 2 || currentScreen == 3) {
                    ui.stage.scroll(true);
                    break;
                }
                break;
        }
    }
}
