/*
 * Main game canvas: it loads the game in stages across paint calls, then drives the StateManager
 * from pointer input and accelerometer tilt. While initializing, each paintGame call draws a
 * progress bar and advances GameConfig.loadStep, creating at steps 4 to 10 the StateManager,
 * fonts, touch-area table, engine and the three registered states. After that, painting is handed
 * to the StateManager with a sleep for frame pacing. checkScreenSize polls PointerInput and maps
 * presses, drags and releases to pressKey/releaseKey codes according to GameConfig.currentState,
 * gameState and menuMode. dataReceived presses direction keys for tilt away from the first
 * reading, and checkScreenSize releases them on a later run.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import javax.microedition.sensor.ChannelInfo;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.SensorConnection;
import javax.microedition.sensor.SensorInfo;
import javax.microedition.sensor.SensorManager;

import main.GameMIDlet;

public final class TiltGame extends BaseCanvas implements DataListener
{

    /**
     * Buffer size handed to setDataListener, and the number of values read from each channel in
     * dataReceived.
     */
    private static int sampleRate = 1;
    private SensorConnection sensorConnection;
    /**
     * Last accelerometer reading, truncated to int by setTilt.
     */
    private int tiltX;
    private int tiltY;
    /**
     * Neutral tilt taken from the first processed reading; direction keys come from comparing each
     * later reading against it.
     */
    private float baseTiltX;
    private float baseTiltY;
    private boolean baseCaptured = false;
    /**
     * Toggles between 0 and 1 so that dataReceived handles every second callback.
     */
    private int skipSamples = 0;
    private InputHandler sounds;
    public static boolean inputActive;
    public static Renderer renderer;
    public StateManager stateManager;
    private GameConfig sceneData;
    /**
     * Set at load step 10. Only after that does checkScreenSize handle input and paintGame paint
     * through the StateManager.
     */
    private boolean sceneStarted;
    private boolean paused;
    private boolean loading;
    /**
     * True from construction until the loader finishes. It blocks touch handling and pausing, and
     * makes paintGame run the load steps.
     */
    private boolean initializing;
    public static boolean loadingScreen;
    public static boolean showMenu;
    public static FrameImage[] frameImagesA;
    public static FrameImage[] frameImagesB;
    public static TextTable textResources;
    public static GameEngine gameEngine;
    public static boolean soundOn;
    public static TiltGame instance;
    public static boolean debugMode = true;
    public static TiltGame currentInstance;
    public static boolean sensorEnabled = true;
    /**
     * Direction keys pressed by dataReceived from tilt; -1 once checkScreenSize has released them.
     */
    private int xDirection;
    private int yDirection;
    public Settings stage;
    private static boolean smallScreen;
    private static boolean narrowMode;
    public GameScreen2 overlay;
    public SpriteCache background;
    /**
     * Counts pointer events handled by checkScreenSize.
     */
    private int frameTicks = 0;
    private TimerSettings timerSettings;
    private static int sleepMillis = 0;
    /**
     * Milliseconds read from GameConfig.frameTimer after the last painted frame.
     */
    private int frameDelay;
    private int progressPercent;
    private int stepCounter = 0;
    private long lastEventTime = 0;
    private long startTime = 0;
    private int fadeSteps = 5;
    /**
     * Distance of the soft-key touch areas' top edge above the screen bottom.
     */
    private static int gridSize = 32;
    /**
     * Left edge, per-row tops and shared height of the menu rows tested by touchesTarget; rowY
     * must be set before a press reaches one of the row loops.
     */
    public static int rowX = 0;
    public static int[] rowY;
    private static int rowWidth = GameConfig.screenWidth;
    public static int cellSize = GameConfig.lineHeight;
    /**
     * Top-left corners of the touch areas, filled at load step 6 and indexed by the SPRITE_
     * constants.
     */
    public static int[] spriteX;
    public static int[] spriteY;
    /**
     * Length of spriteX and spriteY, one slot for each SPRITE_ index from 0 to 18.
     */
    private static int spriteCount = 19;
    // indices into spriteX / spriteY of the on-screen touch areas
    public static byte SPRITE_FIRST = 0;
    public static byte SPRITE_SECOND = 1;
    private static byte SPRITE_THIRD = 2;
    private static byte SPRITE_FOURTH = 3;
    private static byte SPRITE_FIFTH = 4;
    private static byte SPRITE_SIXTH = 5;
    private static byte SPRITE_SEVENTH = 6;
    private static byte SPRITE_EIGHTH = 7;
    private static byte SPRITE_NINTH = 8;
    private static byte SPRITE_TENTH = 9;
    private static byte SPRITE_ELEVENTH = 10;
    private static byte SPRITE_TWELFTH = 11;
    private static byte SPRITE_THIRTEENTH = 12;
    private static byte SPRITE_FOURTEENTH = 13;
    private static byte SPRITE_FIFTEENTH = 14;
    private static byte SPRITE_SIXTEENTH = 15;
    private static byte SPRITE_SEVENTEENTH = 16;
    public static byte SPRITE_EIGHTEENTH = 17;
    public static byte SPRITE_NINETEENTH = 18;
    /**
     * Size of each non-soft-key touch area before isTouchingSprite adds its margin; hitHeight is
     * also the height of the soft-key areas.
     */
    private static int hitWidth = 50;
    private static int hitHeight = 50;
    /**
     * Position of the current press or of the previous drag event; drag direction is judged
     * against it.
     */
    private static int touchX;
    private static int touchY;
    /**
     * Point of the last press, or for horizontal drags the point where the last step key fired;
     * drag distance and slide direction are measured from it.
     */
    private static int lastTouchX;
    private static int lastTouchY;
    /**
     * True between a press and its release.
     */
    public static boolean touchDown;
    /**
     * Key pressed by the last drag step or by a gameState-4 press; it is released again on later
     * drags and on release.
     */
    private int lastAction;
    /**
     * Row index last hit by a press, set before key 27 is pressed for it.
     */
    public static int selectedIndex;
    /**
     * Set when a touch or tilt presses a game key, and cleared on every release.
     */
    public static boolean eventPending;

    public TiltGame(MIDlet midlet)
    {
        super(midlet);
        instance = this;
        this.initializing = true;
        showMenu = false;
        // Restarts the staged loader, which paintGame advances one step per paint.
        GameConfig.loadStep = 0;
        GameScreen.loadImages();
        // When no sensor opens, the constructor ends here, so the listener, setRepaintEnabled and
        // currentInstance are set only when a connection exists.
        this.sensorConnection = openAccelerometer();
        if (this.sensorConnection == null)
            return;
        this.sensorConnection.setDataListener(this, sampleRate);
        setRepaintEnabled(true);
        currentInstance = this;
    }

    /**
     * Handles three event codes before passing every event on to BaseCanvas: 1 silences sound and
     * pauses the StateManager, 2 resumes it, and 5 re-enables sound and may restart the background
     * sound.
     */
    public final void onGameEvent(int event)
    {
        switch (event)
        {
        case 1:
            if (this.sounds != null)
            {
                this.sounds.stop();
                this.sounds.setEnabled(false);
            }
            // Pausing is skipped while loading and when GameConfig.pauseDisabled is set; during
            // loading the event sets showMenu instead.
            if ((!this.initializing) && (!GameConfig.pauseDisabled))
                this.stateManager.pause();
            if (this.initializing)
                showMenu = true;
            break;
        case 2:
            handleShow();
            // There is no resume while the loading screen shows, during loading, or in gameState
            // 10; dismissing the loading screen with a press resumes instead.
            if ((!loadingScreen) && (!this.initializing) && (GameConfig.gameState != 10))
                this.stateManager.resume();
            break;
        case 5:
            if (this.sounds != null)
                this.sounds.setEnabled(true);
            // smallScreen is set by checkScreenSize when the canvas is not 240 pixels wide.
            if (!smallScreen)
                playBackgroundIfIdle();
            break;
        }
        super.onGameEvent(event);
    }

    /**
     * Tracks whether the canvas is 240 pixels wide. Once the scene has started at that width, it
     * releases held tilt keys, refreshes, and handles at most one pending pointer event.
     */
    public final void checkScreenSize()
    {
        int width = getWidth();
        if (240 != width)
        {
            // changeMode(1) runs only on the change into the small-screen state, and changeMode(2)
            // with resumeDisplay only on the change back.
            if (!smallScreen)
            {
                narrowMode = true;
                changeMode(1);
            }
            smallScreen = true;
            narrowMode = true;
        }
        else
        {
            if (smallScreen)
            {
                changeMode(2);
                resumeDisplay();
            }
            smallScreen = false;
            narrowMode = false;
        }
        // No input or refresh happens before load step 10 or at another width; paintGame then
        // shows the two-line width message.
        if ((!this.sceneStarted) || (240 != width))
            return;
        // In gameState 10 input is ignored and only resumeDisplay at the end runs.
        if (GameConfig.gameState != 10)
        {
            // Tilt keys pressed by dataReceived stay down until this point, so each is held until
            // the next call.
            if (sensorEnabled)
            {
                if (this.xDirection != -1)
                {
                    this.stateManager.releaseKey(this.xDirection);
                    this.xDirection = -1;
                }
                if (this.yDirection != -1)
                {
                    this.stateManager.releaseKey(this.yDirection);
                    this.yDirection = -1;
                }
            }
            refreshDisplay();
            // One event per call; type 1 is a press, 2 a drag and 3 a release, as the touchDown
            // updates show.
            if (!PointerInput.hasEvent())
                return;
            this.frameTicks += 1;
            switch (PointerInput.getEventType())
            {
            case 1:
                touchX = PointerInput.getX();
                touchY = PointerInput.getY();
                touchDown = true;
                int x = touchX;
                int y = touchY;
                // Checks run in order and the first match leaves the block; after it, the press
                // point is always stored in lastTouchX and lastTouchY.
                touchHandled:
                {
                    if ((!this.initializing) && (!loadingScreen) && (!narrowMode))
                    {
                        // In these gameStates of state 2, any press acts as key 27.
                        if ((GameConfig.currentState == 2) && ((GameConfig.gameState == 18) || (GameConfig.gameState == 26) || (GameConfig.gameState == 27) || (GameConfig.gameState == 20)))
                        {
                            this.stateManager.pressKey(27);
                            break touchHandled;
                        }
                        // Menu rows are tested when SpriteCache.mode is 0 and MenuManager is
                        // active; a hit selects the row and presses 27.
                        if ((SpriteCache.mode == 0) && (MenuManager.active))
                            for (int i1 = 0; i1 < rowY.length; i1++)
                                if (touchesTarget(x, y, i1))
                                {
                                    selectedIndex = i1;
                                    this.stateManager.pressKey(27);
                                    break touchHandled;
                                }
                        // Outside gameState 4 the soft-key areas map to key 27 (left) and 29
                        // (right), each only while its command is not -1.
                        if (GameConfig.gameState != 4)
                        {
                            if (GameConfig.leftCommand != -1)
                            {
                                if (GameConfig.gameState == 4)
                                    break touchHandled;
                                if (isTouchingSprite(x, y, SPRITE_FIRST, 0))
                                {
                                    this.stateManager.pressKey(27);
                                    break touchHandled;
                                }
                            }
                            if ((GameConfig.rightCommand != -1) && (isTouchingSprite(x, y, SPRITE_SECOND, 0)))
                            {
                                this.stateManager.pressKey(29);
                                break touchHandled;
                            }
                        }
                        // State 1 never falls through. After the rows, the two arrow boxes
                        // (sprites 17 and 18, giving keys 1 and 6) and menuMode 6's boxes (sprites
                        // 4 and 5 with a 10-pixel margin, giving keys 2 and 5) are tested, and the
                        // block is left even when nothing matched.
                        if (GameConfig.currentState == 1)
                        {
                            if ((GameConfig.menuMode == 0) || (GameConfig.menuMode == 5) || (GameConfig.menuMode == 8) || (GameConfig.menuMode == 1))
                            {
                                for (int i2 = 0; i2 < rowY.length; i2++)
                                    if (touchesTarget(x, y, i2))
                                    {
                                        selectedIndex = i2;
                                        this.stateManager.pressKey(27);
                                        break touchHandled;
                                    }
                                if (isInsideSpriteBox(x, y, SPRITE_EIGHTEENTH, GameConfig.lineHeight >> 1))
                                {
                                    this.stateManager.pressKey(1);
                                    break touchHandled;
                                }
                                if (isInsideSpriteBox(x, y, SPRITE_NINETEENTH, GameConfig.lineHeight >> 1))
                                {
                                    this.stateManager.pressKey(6);
                                    break touchHandled;
                                }
                            }
                            if (GameConfig.menuMode == 6)
                                if (isTouchingSprite(x, y, SPRITE_FIFTH, 10))
                                {
                                    this.stateManager.pressKey(2);
                                }
                                else if (isTouchingSprite(x, y, SPRITE_SIXTH, 10))
                                {
                                    this.stateManager.pressKey(5);
                                }
                            break touchHandled;
                        }
                        if (GameConfig.currentState == 2)
                        {
                            if (GameConfig.gameState == 4)
                            {
                                // In gameState 4, a press on GameScreen2 element 5 (sized like
                                // sprites[2]) gives key 27; any other press holds key 21 and
                                // records it in lastAction for the release.
                                if (isInsideRect(x, y, GameScreen2.xPositions[5], GameScreen2.yPositions[5], GameScreen2.sprites[2].width, GameScreen2.sprites[2].height))
                                {
                                    this.stateManager.pressKey(27);
                                    GameScreen2.clearEvents(5);
                                    eventPending = true;
                                }
                                else
                                {
                                    inputActive = true;
                                    this.stateManager.pressKey(21);
                                    GameScreen2.clearEvents(4);
                                    eventPending = true;
                                    this.lastAction = 21;
                                }
                                break touchHandled;
                            }
                            // gameState 2 tests the rows unless GameScreen2.menuIndex is 3 and,
                            // like state 1, never reaches the checks below.
                            if (GameConfig.gameState == 2)
                            {
                                if (GameScreen2.menuIndex != 3)
                                {
                                    for (int i3 = 0; i3 < rowY.length; i3++)
                                        if (touchesTarget(x, y, i3))
                                        {
                                            selectedIndex = i3;
                                            this.stateManager.pressKey(27);
                                            break touchHandled;
                                        }
                                }
                                break touchHandled;
                            }
                        }
                        // Presses in gameState 7 are passed as coordinates to
                        // GameConfig.touchHandler.
                        if ((GameConfig.currentState == 2) && (GameConfig.gameState == 7))
                            GameConfig.touchHandler.handleTouch(x, y);
                    }
                    // This check sits outside the guard above: while the loading screen shows, any
                    // press dismisses it, resumes the StateManager and may start the background
                    // sound.
                    if (loadingScreen)
                    {
                        loadingScreen = false;
                        this.stateManager.resume();
                        playBackgroundIfIdle();
                    }
                }
                lastTouchX = touchX;
                lastTouchY = touchY;
                inputActive = true;
                return;
            case 2:
                int dragX = PointerInput.getX();
                int dragY = PointerInput.getY();
                // Drags act only in gameStates 4 and 2 of state 2 and in menuModes 2 and 3 of
                // state 1.
                dragHandled:
                {
                    if (GameConfig.currentState == 2)
                    {
                        if (GameConfig.gameState == 4)
                        {
                            // Without the sensor, horizontal drags step keys. The direction comes
                            // from the previous event (touchX) and the distance from lastTouchX,
                            // which must reach 10 pixels. E.g. with lastTouchX 100, dragX 109
                            // gives 9/10 = 0 and no step, while dragX 112 gives 1: it presses 5
                            // then 21 and moves lastTouchX to 112. Leftward drags press 2 the same
                            // way.
                            if (!sensorEnabled)
                            {
                                System.out.println(" " + dragX + " " + lastTouchX);
                                if ((touchX < dragX) && ((dragX - lastTouchX) / 10 > 0))
                                {
                                    this.stateManager.pressKey(5);
                                    eventPending = true;
                                    this.lastAction = 5;
                                    this.stateManager.pressKey(21);
                                    lastTouchX = dragX;
                                    break dragHandled;
                                }
                                if ((touchX > dragX) && ((lastTouchX - dragX) / 10 > 0))
                                {
                                    this.stateManager.pressKey(2);
                                    this.lastAction = 2;
                                    eventPending = true;
                                    this.stateManager.pressKey(21);
                                    lastTouchX = dragX;
                                }
                            }
                            this.stateManager.releaseKey(this.lastAction);
                        }
                        else if (GameConfig.gameState == 2)
                        {
                            // Vertical drags in the gameState-2 menu go to sendSlideCommand.
                            sendSlideCommand(dragY);
                        }
                    }
                    if ((GameConfig.currentState == 1) && ((GameConfig.menuMode == 2) || (GameConfig.menuMode == 3)))
                        sendSlideCommand(dragY);
                }
                // touchX and touchY now hold this event's point for the next drag's direction
                // test.
                touchX = dragX;
                touchY = dragY;
                if (!sensorEnabled)
                    inputActive = false;
                break;
            case 3:
                int releaseX = PointerInput.getX();
                int releaseY = PointerInput.getY();
                // touchDown and eventPending are cleared on every release.
                touchDown = false;
                int key = 0;
                eventPending = false;
                // A release over a soft-key area releases 27 or 29, swapped when
                // GameMIDlet.swapSoftKeys is set; key stays 0 when neither area is hit.
                if (isTouchingSprite(releaseX, releaseY, SPRITE_FIRST, 0))
                {
                    key = 27;
                    if (GameMIDlet.swapSoftKeys)
                        key = 29;
                    this.stateManager.releaseKey(key);
                }
                if (isTouchingSprite(releaseX, releaseY, SPRITE_SECOND, 0))
                {
                    key = 29;
                    if (GameMIDlet.swapSoftKeys)
                        key = 27;
                    this.stateManager.releaseKey(key);
                }
                // In state 1 the key is released once more, using 0 when no soft-key area was hit.
                if (GameConfig.currentState == 1)
                    this.stateManager.releaseKey(key);
                if (GameConfig.currentState == 2)
                {
                    // In gameState 4 the held 21 is released; without the sensor the last drag
                    // step key is released too.
                    if (GameConfig.gameState == 4)
                    {
                        if (!sensorEnabled)
                        {
                            this.stateManager.releaseKey(this.lastAction);
                            this.stateManager.releaseKey(21);
                        }
                        if (sensorEnabled)
                        {
                            this.stateManager.releaseKey(21);
                            inputActive = false;
                            return;
                        }
                    }
                }
                inputActive = false;
                break;
            }
            return;
        }
        resumeDisplay();
    }

    /**
     * Draws one frame; while initializing, it also runs the next load step and draws the progress
     * bar.
     */
    public final void paintGame(Graphics g)
    {
        try
        {
            // At any width other than 240, only two centred text lines on black are drawn.
            if ((smallScreen) || (240 != getWidth()))
            {
                int width = getWidth();
                int height = getHeight();
                g.setClip(0, 0, width, height);
                g.setColor(0);
                g.fillRect(0, 0, width, height);
                g.setColor(16777215);
                g.setColor(0);
                renderer.setFontImages(frameImagesA);
                renderer.drawText(g, textResources.getText(70), width >> 1, (height >> 1) - GameConfig.lineHeight, 17);
                renderer.drawText(g, textResources.getText(71), width >> 1, (height >> 1) + GameConfig.lineHeight, 17);
                return;
            }
            if (!this.initializing)
            {
                if (loadingScreen)
                {
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
                    renderer.setFontImages(frameImagesA);
                    // The y is (screenHeight - lineHeight) >> 1 because minus binds before the
                    // shift, which centres one line.
                    renderer.drawText(g, textResources.getText(6), GameConfig.screenWidth >> 1, GameConfig.screenHeight - GameConfig.lineHeight >> 1, 17);
                    return;
                }
                if (this.sceneStarted)
                {
                    this.stateManager.paint(g);
                    // Frame pacing: after painting it sleeps (1000 - frameDelay) /
                    // Metrics.frameDivisor milliseconds; an elapsed time outside 1..999 gives no
                    // sleep.
                    this.frameDelay = GameConfig.frameTimer.elapsedMillis();
                    if ((this.frameDelay > 0) && (this.frameDelay < 1000))
                    {
                        sleepMillis = (1000 - this.frameDelay) / Metrics.frameDivisor;
                        try
                        {
                            Thread.sleep(sleepMillis);
                            return;
                        }
                        catch (Exception e)
                        {
                            return;
                        }
                    }
                }
                return;
            }
            // Each step's work is in one try; an exception there is swallowed and the loader still
            // moves on to the next step.
            try {
                // Screen size is re-read on every load paint, so the step code below sees the
                // current canvas size.
                GameConfig.screenWidth = (short)this.getScreenWidth();
                GameConfig.screenHeight = (short)this.getScreenHeight();
                // Steps 0 to 3 only draw the bar; step 4 creates the GameConfig and StateManager
                // that later steps use.
                if (GameConfig.loadStep == 4)
                {
                    this.loading = false;
                    this.loadingScreen = false;
                    this.sceneData = new GameConfig();
                    this.stateManager = new StateManager();
                    this.stateManager.registerConfig(5, this.sceneData);
                }
                if (GameConfig.loadStep == 5)
                {
                    // Two font image sets; step 6 measures A as smallLineHeight and B as
                    // lineHeight, leaving B selected.
                    this.frameImagesA = ImageLoader.loadFrames(3073);
                    this.frameImagesB = ImageLoader.loadFrames(3072);
                }
                if (GameConfig.loadStep == 6)
                {
                    this.renderer = new Renderer();
                    this.renderer.setFontImages(frameImagesA);
                    GameConfig.smallLineHeight = (byte)this.renderer.getFontHeight();
                    this.renderer.setFontImages(frameImagesB);
                    GameConfig.lineHeight = (byte)this.renderer.getFontHeight();
                    PointerInput.setPressEnabled(true);
                    PointerInput.setDragEnabled(true);
                    Audio.setEnabled(true);
                    // Touch-area table: soft keys 0 and 1 sit gridSize (32) pixels above the
                    // bottom, the right one at screenWidth - screenWidth/3 (160 for 240). Slots 6
                    // to 16 form a fixed grid of 4, 4 and 3 boxes set 55 pixels apart, leaving
                    // 5-pixel gaps between the 50-pixel boxes.
                    spriteX = new int[spriteCount];
                    spriteY = new int[spriteCount];
                    spriteX[SPRITE_THIRD] = 0;
                    spriteY[SPRITE_THIRD] = 0;
                    spriteX[SPRITE_FOURTH] = 0;
                    spriteY[SPRITE_FOURTH] = 0;
                    spriteX[SPRITE_FIRST] = 0;
                    spriteY[SPRITE_FIRST] = (GameConfig.screenHeight - TiltGame.gridSize);
                    spriteX[SPRITE_SECOND] = (GameConfig.screenWidth - GameConfig.screenWidth / 3);
                    spriteY[SPRITE_SECOND] = (GameConfig.screenHeight - TiltGame.gridSize);
                    spriteX[SPRITE_FIFTH] = 0;
                    spriteY[SPRITE_FIFTH] = 0;
                    spriteX[SPRITE_SIXTH] = 0;
                    spriteY[SPRITE_SIXTH] = 0;
                    spriteX[SPRITE_SEVENTH] = 16;
                    spriteY[SPRITE_SEVENTH] = 129;
                    spriteX[SPRITE_EIGHTH] = 71;
                    spriteY[SPRITE_EIGHTH] = 129;
                    spriteX[SPRITE_NINTH] = 126;
                    spriteY[SPRITE_NINTH] = 129;
                    spriteX[SPRITE_TENTH] = 181;
                    spriteY[SPRITE_TENTH] = 129;
                    spriteX[SPRITE_ELEVENTH] = 16;
                    spriteY[SPRITE_ELEVENTH] = 184;
                    spriteX[SPRITE_TWELFTH] = 71;
                    spriteY[SPRITE_TWELFTH] = 184;
                    spriteX[SPRITE_THIRTEENTH] = 126;
                    spriteY[SPRITE_THIRTEENTH] = 184;
                    spriteX[SPRITE_FOURTEENTH] = 181;
                    spriteY[SPRITE_FOURTEENTH] = 184;
                    spriteX[SPRITE_FIFTEENTH] = 44;
                    spriteY[SPRITE_FIFTEENTH] = 239;
                    spriteX[SPRITE_SIXTEENTH] = 99;
                    spriteY[SPRITE_SIXTEENTH] = 239;
                    spriteX[SPRITE_SEVENTEENTH] = 154;
                    spriteY[SPRITE_SEVENTEENTH] = 239;
                    // rowWidth takes the width just stored in GameConfig.screenWidth.
                    rowWidth = GameConfig.screenWidth;
                }
                if (GameConfig.loadStep == 7)
                {
                    // Needs the GameConfig created at step 4.
                    gameEngine = new GameEngine(this);
                    this.sceneData.init();
                    this.stage = new Settings(this);
                    GameConfig.touchHandler.reset();
                }
                if (GameConfig.loadStep == 8)
                {
                    // Timer for state 0: 70 ms interval, looping, starting paused.
                    this.timerSettings = new TimerSettings();
                    this.timerSettings.looping = true;
                    this.timerSettings.paused = true;
                    this.timerSettings.intervalMillis = 70L;
                }
                if (GameConfig.loadStep == 9)
                {
                    // States 0, 1 and 2 are registered with the StateManager; only state 0 gets a
                    // timer.
                    this.background = new SpriteCache();
                    this.stateManager.registerState(0, this.background, this.timerSettings);
                    this.stateManager.registerState(1, new GameScreen(), null);
                    this.overlay = new GameScreen2();
                    this.stateManager.registerState(2, this.overlay, null);
                }
                if (GameConfig.loadStep == 10)
                {
                    // Last step: shows state 0 and, via sceneStarted, hands painting and input to
                    // the StateManager; clearing initializing ends the loader.
                    this.stateManager.activateState(0, true);
                    GameConfig.currentState = 0;
                    this.paused = false;
                    this.sceneStarted = true;
                    this.initializing = false;
                }
            }
            catch (Exception e)
            {
            }
            // Progress bar: after step 4, loadStep is 5, giving 5·100/20 = 25, doubled to 50
            // percent. After step 10 it is 11, so 55 doubles to 110 and is capped at 100.
            g.setColor(1777442);
            g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            if (GameConfig.loadStep < 100)
                GameConfig.loadStep += 1;
            this.progressPercent = GameConfig.loadStep * 100 / 20;
            this.progressPercent <<= 1;
            if (this.progressPercent >= 100)
                this.progressPercent = 100;
            g.setColor(16777215);
            // screenWidth / 100 * 100 rounds down to whole hundreds. A width of 240 gives a
            // 204-pixel bar at x = (240 - 204) >> 1 = 18, and a full fill of 100 · (204 / 100) =
            // 200 pixels exactly fills the inner area starting 2 pixels in.
            int barWidth = 4 + GameConfig.screenWidth / 100 * 100;
            int barY = GameConfig.screenHeight - 30 - 10;
            int barX = GameConfig.screenWidth - barWidth >> 1;
            g.setColor(15329515);
            BaseCanvas.drawBar(g, barX, barY, barWidth, 15, 15, 15);
            g.setColor(1777442);
            BaseCanvas.drawBar(g, barX + 1, barY + 1, barWidth - 2, 13, 13, 13);
            g.setColor(63231);
            BaseCanvas.drawBar(g, barX + 2, barY + 2, this.progressPercent * (barWidth / 100), 11, 11, 11);
            // Ends the loader if step 10 did not clear initializing first, and restarts loadStep
            // at 0.
            if (GameConfig.loadStep >= 20)
            {
                this.initializing = false;
                GameConfig.loadStep = 0;
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void exitGame()
    {
        GameMIDlet.getInstance().destroyApp(false);
    }

    /**
     * Does nothing until soundOn. On first use it creates the handler and loads slots 0..3. Slot
     * 2 tries three resources in turn and keeps the first that loads. A sound plays only while
     * slot 0 is not playing.
     */
    public final void playSoundEffect(byte sound)
    {
        if (!soundOn)
            return;
        if (this.sounds == null)
        {
            this.sounds = new InputHandler(this, 7);
            if (!this.sounds.isLoaded(0))
                this.sounds.load(0, 4100, -1, 1);
            if (!this.sounds.isLoaded(1))
                this.sounds.load(1, 4096, 1, 1);
            if (!this.sounds.isLoaded(2))
                this.sounds.load(2, 4101, 1, 1);
            if (!this.sounds.isLoaded(2))
                this.sounds.load(2, 4097, 1, 1);
            if (!this.sounds.isLoaded(2))
                this.sounds.load(2, 4098, 1, 1);
            if (!this.sounds.isLoaded(3))
                this.sounds.load(3, 4099, 1, 1);
            ImageLoader.releaseUnused();
        }
        if (!this.sounds.isPlaying(0))
        {
            this.sounds.setEnabled(true);
            this.sounds.play(sound);
        }
    }


    public final void stopSound()
    {
        if (this.sounds != null)
        {
            this.sounds.stop();
            this.sounds.setEnabled(false);
        }
    }

    /**
     * Plays sound 0 only with sound on, no loading screen, and either state 0 in SpriteCache.mode
     * 3 or state 1 on GameScreen.currentScreen 0.
     */
    private void playBackgroundIfIdle()
    {
        if (!soundOn)
            return;
        if (loadingScreen)
            return;
        if ((this.stateManager.getCurrentState() == 0) && (SpriteCache.mode == 3))
            playSoundEffect((byte) 0);
        if ((this.stateManager.getCurrentState() == 1) && (GameScreen.currentScreen == 0))
            playSoundEffect((byte) 0);
    }

    /**
     * Row index spans from x rowX and y rowY[index], rowWidth wide and
     * cellSize tall.
     */
    private static boolean touchesTarget(int x, int y, int index)
    {
        if (isInsideRect(x, y, rowX, rowY[index], rowWidth, cellSize))
            return true;
        return false;
    }

    /**
     * Edges are inclusive, so a box covers width + 1 by height + 1 pixels: left 0 with width 50
     * accepts x from 0 to 50.
     */
    private static boolean isInsideRect(int x, int y, int left, int top, int width, int height)
    {
        if ((x >= left) && (x <= left + width) && (y >= top) && (y <= top + height))
            return true;
        return false;
    }

    /**
     * Soft keys 0 and 1 use a screenWidth/3 by hitHeight box and ignore margin. Other areas grow
     * the 50 by 50 box by margin on each side, e.g. sprite 6 at (16,129) with margin 10 spans x
     * 6..76 and y 119..189.
     */
    private static boolean isTouchingSprite(int x, int y, int sprite, int margin)
    {
        // the two soft-key areas span a third of the screen width
        if ((sprite == 0) || (sprite == SPRITE_SECOND))
        {
            if (isInsideRect(x, y, spriteX[sprite], spriteY[sprite], GameConfig.screenWidth / 3, TiltGame.hitHeight))
                return true;
        } else if (isInsideRect(x, y, spriteX[sprite] - margin, spriteY[sprite] - margin, TiltGame.hitWidth + (margin << 1), TiltGame.hitHeight + (margin << 1)))
            return true;
        return false;
    }

    /**
     * Square of side 2·radius centred on the sprite point; with radius lineHeight/2, a 16-pixel
     * line height reaches 8 pixels to each side.
     */
    private static boolean isInsideSpriteBox(int x, int y, int sprite, int radius)
    {
        int size = radius << 1;
        if (isInsideRect(x, y, spriteX[sprite] - radius, spriteY[sprite] - radius, size, size))
            return true;
        return false;
    }

    /**
     * Compares with lastTouchY, which only presses update, so each drag event above the press
     * point releases key 6 and each one below it releases key 1; a drag at the same height sends
     * nothing.
     */
    private void sendSlideCommand(int y)
    {
        if (lastTouchY > y)
            this.stateManager.releaseKey(6);
        else if (lastTouchY < y)
            this.stateManager.releaseKey(1);
    }

    /**
     * Re-enables repainting and schedules one with scheduleRepaint(500); Pendulum.release calls
     * this in debugMode.
     */
    public final void resetGame()
    {
        setRepaintEnabled(true);
        scheduleRepaint(500);
    }

    /**
     * Opens the first sensor reporting "acceleration" in any context type; returns null when none
     * is found or opening fails.
     */
    private static SensorConnection openAccelerometer()
    {
        SensorInfo[] infos;
        if ((infos = SensorManager.findSensors("acceleration", null)).length == 0)
            return null;
        try
        {
            return (SensorConnection) Connector.open(infos[0].getUrl());
        } catch (SecurityException e)
        {
            e.printStackTrace();
            return null;
        } catch (IOException e)
        {
            e.printStackTrace();
            System.out.println("Couldn't open sensor : " + infos[0].getUrl() + "!");
            return null;
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private void setTilt(double x, double y)
    {
        // The casts truncate toward zero, so readings between -1 and 1 all become 0.
        this.tiltX = (int) x;
        this.tiltY = (int) y;
    }

    public final void dataReceived(SensorConnection connection, Data[] datas, boolean dataLost)
    {
        if (!sensorEnabled)
            return;
        // only every second batch of samples is processed
        if (this.skipSamples <= 0)
        {
            this.skipSamples += 1;
            return;
        }
        this.skipSamples = 0;
        // Tilt is read only in gameState 4.
        if (GameConfig.gameState != 4)
            return;
        // The first two channels are read as x and y, and with sampleRate values per channel the
        // last one wins.
        if (datas[0].getChannelInfo().getDataType() == ChannelInfo.TYPE_INT)
        {
            int[][] intValues = new int[2][sampleRate];
            for (int axis = 0; axis < 2; axis++)
                intValues[axis] = datas[axis].getIntValues();
            for (int i = 0; i < sampleRate; i++)
                setTilt(intValues[0][i], intValues[1][i]);
        }
        else
        {
            double[][] doubleValues = new double[2][sampleRate];
            for (int axis = 0; axis < 2; axis++)
                doubleValues[axis] = datas[axis].getDoubleValues();
            for (int i = 0; i < sampleRate; i++)
                setTilt(doubleValues[0][i], doubleValues[1][i]);
        }
        // the first reading becomes the neutral position
        if (!this.baseCaptured)
        {
            this.baseTiltX = this.tiltX;
            this.baseTiltY = this.tiltY;
            this.baseCaptured = true;
        }
        if (this.stateManager == null)
            return;
        int direction;
        // An x tilt below the neutral value presses 5 and above it presses 2; a y tilt below
        // presses 1 and above presses 6; equal values press nothing. E.g. with neutral 0, a
        // reading of 0.9 truncates to 0 and presses nothing, while 1.2 becomes 1 and presses 2.
        // Keys stay down until checkScreenSize releases them.
        if (this.tiltX == this.baseTiltX)
            direction = -1;
        else if (this.tiltX < this.baseTiltX)
        {
            direction = 5;
        }
        else
            direction = 2;
        this.xDirection = direction;
        this.yDirection = (this.tiltY == this.baseTiltY ? -1 : this.tiltY < this.baseTiltY ? 1 : 6);
        if (this.xDirection != -1)
        {
            eventPending = true;
            this.stateManager.pressKey(this.xDirection);
        }
        if (this.yDirection != -1)
        {
            eventPending = true;
            this.stateManager.pressKey(this.yDirection);
            return;
        }
    }

}
