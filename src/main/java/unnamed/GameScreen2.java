/*
 * Runs the play screen of a pendulum-aimed shooting game, along with its menus and message panels;
 * painting and key input are both dispatched on GameConfig.gameState. Painting drives play: in
 * states 4 and 23, render calls tick before drawing, and tick spawns rocks and enemies, plays the
 * ending sequences and calls updateGame to move every pool and resolve hits. Drops, projectiles,
 * rocks, explosions, enemies and bombs live in fixed arrays that loadImages rebuilds and
 * round-robin cursors reuse. Images are static and lazily loaded, so startGame and restartLevel
 * reset counters and reload images before setting running, which tick checks first.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMIDlet;

/**
 * Most play state is per instance, but level, score, gameOver, levelEnded, running, menuIndex, the
 * menu and all images are static. They therefore outlive one instance, and loaders only fill image
 * fields that are still null.
 */
public final class GameScreen2 extends GameState {
    private TiltGame game;
    /**
     * Rebuilt whenever onShow is called with hidden false. changeMenu, the state 2 key handling
     * and render's state 2 branch all use it, so they need a show to have happened first.
     */
    private static MenuManager menu;
    
    private GameConfig config;
    
    /**
     * Page of the in-game menu currently shown, set here by changeMenu. render draws the play
     * field under pages 1 and 3, and onKeyReleased uses page 2 to show or hide the info text.
     */
    public static int menuIndex;
    public static int spare;
    /**
     * When set, drawIntro draws nothing for one call and clears the flag, so the following intro
     * frame draws normally.
     */
    public static boolean skipFrame = false;
    /**
     * Current level, counted from 1. Every table lookup uses level - 1, so it must stay between 1
     * and the table length. render adds one after each finished round and, after level 8, wraps it
     * back to 1 while moving to state 20.
     */
    public static byte level;
    private Animator hud;
    public static Image shooterImage;
    private static Image shooterArmImage;
    private static Image shooterDeadImage;
    public static Image balloonImage;
    public static Image dropImage;
    public static Image dropAltImage;
    public static Image rightSprite;
    public static Image leftSprite;
    public static Image enemyImageA;
    public static Image enemyImageB;
    private static Image groundImage;
    public static Image explosionSheet;
    public static Image projectileImage;
    public static Image bombImage;
    public static Image fallingImage;
    private static Image fallingAltImage;
    private static Image cloudImageA;
    private static Image cloudImageB;
    private static Image titleImage;
    /**
     * Explosion animation frames indexed by Explosion.frame. updateGame advances each active
     * explosion and retires it when the frame reaches 6, so only indices 0 to 5 are drawn.
     */
    private static Image[] frames = new Image[6];
    private static Image backgroundImage;
    private Image overlayImage;
    /**
     * Set when a fatal explosion passes its last frame or when the timer reaches 0. While it is
     * set, tick runs no play and only counts levelTicks toward levelEnded.
     */
    public static boolean gameOver = false;
    /**
     * Set by tick once levelTicks reaches half of Layout.levelLength after game over, or by draw
     * as soon as the pendulum stops reporting finished. Once it is set, firing stops and draw
     * switches to its score-only branch, which leads to state 19.
     */
    private static boolean levelEnded = false;
    /**
     * tick does nothing while this is false. startGame and restartLevel clear it first and set it
     * again last, after the counters are reset and images are loaded. tick clears it when a level
     * ends with a positive score.
     */
    private static boolean running = false;
    /**
     * Cursor of the free-slot scan in spawnDrop. It rests on the slot last filled, so the next
     * call starts by stepping past that slot.
     */
    private int dropIndex = 0;
    public static int score;
    /**
     * Screen size copied from GameConfig when the object is built. draw and drawPanel clear this
     * area, and updateGame uses the width to wrap the clouds.
     */
    private int screenWidth = GameConfig.screenWidth;
    private int screenHeight = GameConfig.screenHeight;
    public static Image hudImage;
    /**
     * Arms the bomb sound: the next bomb spawned while the round is not finished stops any sound,
     * plays effect 1 and clears this flag.
     */
    public boolean warning = false;
    private Random random = new Random();
    private Pendulum pendulum;
    /**
     * Pool sizes: loadImages allocates the arrays with them, and the cursors wrap at them. The
     * spawn scans for drops, bombs, enemies, rocks and explosions keep cycling until they find an
     * inactive slot, so at least one slot must be free when they are called.
     */
    private int dropCount = 20;
    private int projectileCount = 50;
    private int rockCount = 20;
    /**
     * Rocks that must still disappear before rock spawning is unblocked. A pulse start sets it to
     * pulseLength, and each rock that turns inactive lowers it by one. A rock that turns inactive
     * while it is already 0 clears rocksBlocked instead.
     */
    private int blockCounter = 0;
    private int explosionCount = 20;
    private int enemyCount = 3;
    private int bombCount = 3;
    /**
     * tick tries to spawn a rock on each tick where ticks % spawnInterval == 0. ticks is tested
     * from 400 down to 1 before it is reset. With 18, the attempts fall on 396, 378 and so on down
     * to 18, which makes 22 attempts per 400-tick cycle.
     */
    private int spawnInterval = 18;
    private Drop[] drops;
    private Projectile[] projectiles;
    private Rock[] rocks;
    private Explosion[] explosions;
    private Bomb[] bombs;
    private Enemy[] enemies;
    private int projectileIndex = 0;
    private int rockIndex = 0;
    private int explosionIndex = 0;
    private int enemyIndex = 0;
    private int bombIndex = 0;
    /**
     * Countdown from 400 that paces rock spawning. tick lowers it after every simulated frame and
     * sets it back to 400 when it reaches 0.
     */
    private int ticks = 400;
    /**
     * Step counter of the ending sequences in tick. It advances only while endingLeft or
     * endingRight is set, and only startGame and restartLevel reset it.
     */
    private int phaseTicks = 0;
    /**
     * Whole time units left in the level, loaded from Layout.timesAlt or Layout.timesNormal by
     * level. tick lowers it once every Layout.levelLength - Layout.fallPeriod frames. At 0, tick
     * sets gameOver and render closes the round.
     */
    private int timeLeft;
    private int frameCounter = 0;
    /**
     * Counts the rocks spawned after the first one of the current pulse. The attempt on which it
     * reaches pulseLength ends the pulse.
     */
    private int pulseCounter = 0;
    /**
     * Direction code passed to rock and enemy spawns. It flips between 1 and 2 at the start of
     * each pulse, so consecutive pulses use alternate values.
     */
    private int enemyDirection = 1;
    private int pulseLength = 3;
    /**
     * Frames counted after gameOver. At Layout.levelLength / 2, tick sets levelEnded. Only
     * startGame resets it.
     */
    private int levelTicks = 0;
    private boolean pulsing = false;
    private boolean canSpawnRock = true;
    /**
     * Set when an enemy spawns. While it is set, spawn attempts spawn nothing: the rock branch is
     * skipped, and spawnCount, which the enemy spawn reset to 0, only grows in that branch, so no
     * further enemy follows. In this class only startGame and restartLevel clear it.
     */
    public boolean enemyWave = false;
    /**
     * Makes the four-drop end check in updateGame rank the drops and clear the field only once.
     * Until that first happens, the check repeats on every step.
     */
    private boolean checkedEnd = false;
    /**
     * Set when the end check finds four landed drops on one side. From then on, updateGame updates
     * and draw paints every enemy and bomb even if inactive. No new enemy spawns, and the bomb
     * warning sound is skipped.
     */
    public boolean finished = false;
    /**
     * Select which staged explosion sequence tick plays on the shooter. The timer and render's
     * round-over test pause only when both flags are set at once.
     */
    private boolean endingLeft = false;
    private boolean endingRight = false;
    /**
     * One flag per landing column, set to 1 once claimColumn hands that column out.
     * loadLevelImages sizes it as screenWidth / rightSprite width and zeroes it. For example, 240
     * / 24 gives 10 columns.
     */
    private int[] columnOccupied;
    /**
     * spawnCount counts the pulses started since the last enemy. When it equals spawnLimit, the
     * next accepted spawn attempt produces an enemy instead of a rock and resets the count. With a
     * limit of 3, three pulses start before each enemy.
     */
    private int spawnCount = 0;
    private int spawnLimit = 3;
    /**
     * swingDirection 1 swings left and 2 swings right. swinging stays set while the key is held.
     * swingStarted makes tick skip the first frame after a press, because onKeyPressed has already
     * swung once.
     */
    private int swingDirection = 1;
    private boolean swinging = false;
    private boolean swingStarted = false;
    /**
     * Set when a pulse ends. While it is set, tick spawns no rocks until enough of that pulse's
     * rocks are gone, as counted by blockCounter.
     */
    private boolean rocksBlocked = false;
    /**
     * Horizontal positions of the two cloud layers. updateGame moves them left by 1 and 2 px per
     * step and wraps each to the right once it is off screen.
     */
    private int cloudAX;
    private int cloudBX;
    /**
     * Auto-fire phase. While TiltGame.inputActive is set, tick fires whenever this is 0 or 5, then
     * wraps it and adds one. It therefore cycles 1 to 5 and gives one shot every five frames.
     */
    private int frameTick = 0;
    /**
     * Set by the confirm keys that enter state 27. In that state it chooses the level-based
     * message, and the next confirm then loads GameConfig.chosenLevel and starts play.
     */
    private boolean showingIntro = false;
    /**
     * Raised in render when the timer has run out. The frame is still drawn; then render moves to
     * state 18 and advances the level.
     */
    private boolean roundOver = false;
    /**
     * Message panel size, taken from TiltGame.gameEngine font metrics when the object is built.
     * The engine must therefore exist before construction.
     */
    private int panelHeight = (GameConfig.margin << 1) + TiltGame.gameEngine.fontHeight() + Layout.gap;
    private int panelWidth = TiltGame.gameEngine.fontWidth() + (GameConfig.margin << 1);
    /**
     * Positions of on-screen elements. draw writes indices 2 to 5 every frame from sprite sizes,
     * and index 5 places the overlay image.
     */
    public static int[] xPositions = new int[6];
    public static int[] yPositions = new int[6];
    private static int titleHeight;
    private static int barHeight;
    private static int barWidth;
    private static int hudHeight;
    /**
     * Loaded once by loadLevelImages, which builds spriteMasks with toMask(255) for the sprite at
     * each index. releaseImages leaves both arrays in place.
     */
    public static Sprite[] sprites;
    private static Sprite[] spriteMasks;

    /**
     * Images and pools are loaded first, because the shooter limits are centred from
     * shooterImage's width. With a 240 px screen and a 40 px shooter, Layout.leftLimit becomes 100
     * and Layout.rightLimit 140.
     */
    public GameScreen2() {
        Font.getFont(0, 1, 0);
        loadImages();
        this.config = GameState.sharedConfig;
        Settings.ready = true;
        this.game = TiltGame.instance;
        this.hud = new Animator(this.config);
        Layout.leftLimit = (GameConfig.screenWidth - shooterImage.getWidth()) >> 1;
        Layout.rightLimit = ((GameConfig.screenWidth + shooterImage.getWidth()) >> 1);
    }

    /**
     * Paints one frame for the current GameConfig.gameState. In states 4 and 23 it also advances
     * play by one step before drawing, so the paint rate sets the game speed. The anchor value 17
     * used with the text calls equals Graphics.HCENTER | Graphics.TOP.
     */
    public final void render(Graphics gfx) {
        GameConfig.flags.refresh();
        switch (GameConfig.gameState) {
            case 1:
                draw(gfx);
                return;
            case 2:
                // Only menu pages 1 and 3 show the play field beneath the menu.
                if (menuIndex == 1 || menuIndex == 3) {
                    draw(gfx);
                }
                menu.paint(gfx, menuIndex);
                return;
            case 4:
            case 23: {
                // The round ends when the timer is 0, unless both ending flags are set at once.
                // roundOver is tested again after draw, so the last frame is still painted before
                // the state changes.
                if (!this.roundOver) {
                    if (this.timeLeft == 0 && (!this.endingLeft || !this.endingRight)) {
                        this.roundOver = true;
                    }
                }
                if (!this.roundOver) {
                    tick();
                }
                draw(gfx);
                if (this.roundOver) {
                    this.roundOver = false;
                    GameConfig.gameState = 18;
                    // timeLeft is loaded for the level just finished, before level is raised.
                    // restartLevel reloads it for the new level when play resumes through states
                    // 18 and 26. After level 8, level 9 turns into state 20 with level set back to
                    // 1.
                    if (GameMIDlet.useAltTimes) {
                        this.timeLeft = Layout.timesAlt[level - 1];
                    } else {
                        this.timeLeft = Layout.timesNormal[level - 1];
                    }
                    level = (byte) (level + 1);
                    GameConfig.scores.save();
                    if (level > 8) {
                        GameConfig.gameState = 20;
                        level = 1;
                        return;
                    }
                    return;
                }
                return;
            }
            case 6:
            case 8:
                return;
            case 7: {
                GameConfig.drawFrame(gfx);
                GameConfig.scores.draw(gfx);
                return;
            }
            case 9:
                GameConfig.scores.draw(gfx, GameConfig.gameState);
                return;
            case 11: {
                this.game.stopSound();
                gfx.setColor(1777442);
                gfx.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
                TiltGame.renderer.setFontImages(TiltGame.frameImagesA);
                String text = TiltGame.textResources.getText(41);
                TiltGame.renderer.drawText(gfx, text, GameConfig.screenWidth >> 1, (GameConfig.screenHeight >> 1) - 10, 17);
                gfx.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
                this.config.drawFrame(2, 3, gfx);
                return;
            }
            case 12:
                this.hud.draw(gfx);
                return;
            case 18:
                drawIntro(gfx);
                return;
            case 19: {
                drawPanel(gfx, this.panelHeight);
                TiltGame.renderer.setFontImages(TiltGame.frameImagesA);
                TiltGame.renderer.drawText(gfx, TiltGame.textResources.getText(49), GameConfig.screenWidth >> 1, (GameConfig.screenHeight - GameConfig.lineHeight) >> 1, 17);
                this.config.drawFrame(42, 5, gfx);
                return;
            }
            case 20:
                drawIntro(gfx);
                return;
            case 21:
                draw(gfx);
                return;
            case 25: {
                gfx.setColor(1777442);
                gfx.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
                TiltGame.renderer.setFontImages(TiltGame.frameImagesA);
                // Text 50 is wrapped to the screen width minus two menu paddings. It is drawn
                // centred, starting one 'R' width below the top of a box that is fontHeight plus
                // two margins high and centred vertically.
                TiltGame.gameEngine.layoutText(TiltGame.renderer, TiltGame.textResources.getText(50), GameConfig.screenWidth - (MenuManager.padding << 1));
                int textHeight = (GameConfig.margin << 1) + TiltGame.gameEngine.fontHeight();
                int drawY = (GameConfig.screenHeight >> 1) - (textHeight >> 1);
                TiltGame.gameEngine.drawText(gfx, (GameConfig.screenWidth - TiltGame.gameEngine.fontWidth()) >> 1, drawY + TiltGame.renderer.charWidth('R'), 17);
                gfx.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
                this.config.drawFrame(2, 3, gfx);
                return;
            }
            case 26: {
                drawPanel(gfx, this.panelHeight);
                TiltGame.renderer.setFontImages(TiltGame.frameImagesA);
                // The message follows GameConfig.chosenLevel. Levels 2 to 7 show text 53 with that
                // level, exactly 8 shows text 54 with 8, and anything at or below 1 or above 8
                // shows text 52 with level 1. For chosenLevel 5, the second line reads text 57,
                // two spaces, then 5.
                if (GameConfig.chosenLevel <= 1 || GameConfig.chosenLevel >= 8) {
                    if (GameConfig.chosenLevel == 8) {
                        TiltGame.gameEngine.layoutText(TiltGame.renderer, TiltGame.textResources.getText(54), GameConfig.screenWidth - (Layout.marginX << 1) - 10);
                        int textHeight3 = (GameConfig.margin << 1) + TiltGame.gameEngine.fontHeight();
                        int drawY3 = (GameConfig.screenHeight >> 1) - (textHeight3 >> 1);
                        TiltGame.gameEngine.drawText(gfx, (GameConfig.screenWidth - TiltGame.gameEngine.fontWidth()) >> 1, drawY3, 17);
                        TiltGame.renderer.drawText(gfx, new StringBuffer(String.valueOf(TiltGame.textResources.getText(57))).append("  ").append(GameConfig.chosenLevel).toString(), GameConfig.screenWidth >> 1, drawY3 + textHeight3, 17);
                        return;
                    }
                    TiltGame.gameEngine.layoutText(TiltGame.renderer, TiltGame.textResources.getText(52), GameConfig.screenWidth - (Layout.marginX << 1) - 10);
                    int textHeight4 = (GameConfig.margin << 1) + TiltGame.gameEngine.fontHeight();
                    int drawY4 = (GameConfig.screenHeight >> 1) - (textHeight4 >> 1);
                    TiltGame.gameEngine.drawText(gfx, (GameConfig.screenWidth - TiltGame.gameEngine.fontWidth()) >> 1, drawY4, 17);
                    TiltGame.renderer.drawText(gfx, new StringBuffer(String.valueOf(TiltGame.textResources.getText(57))).append("  1").toString(), GameConfig.screenWidth >> 1, drawY4 + textHeight4, 17);
                    return;
                }
                TiltGame.gameEngine.layoutText(TiltGame.renderer, TiltGame.textResources.getText(53), GameConfig.screenWidth - (Layout.marginX << 1) - 10);
                int textHeight2 = (GameConfig.margin << 1) + TiltGame.gameEngine.fontHeight();
                int drawY2 = (GameConfig.screenHeight >> 1) - (textHeight2 >> 1);
                TiltGame.gameEngine.drawText(gfx, (GameConfig.screenWidth - TiltGame.gameEngine.fontWidth()) >> 1, drawY2, 17);
                TiltGame.renderer.drawText(gfx, new StringBuffer(String.valueOf(TiltGame.textResources.getText(57))).append("  ").append(GameConfig.chosenLevel).toString(), GameConfig.screenWidth >> 1, drawY2 + textHeight2, 17);
                return;
            }
            case 27: {
                drawPanel(gfx, this.panelHeight);
                TiltGame.renderer.setFontImages(TiltGame.frameImagesA);
                // Until showingIntro is set, state 27 always shows the level-1 message. After that
                // it makes the same choice by chosenLevel as state 26.
                if (!this.showingIntro) {
                    TiltGame.gameEngine.layoutText(TiltGame.renderer, TiltGame.textResources.getText(52), GameConfig.screenWidth - (Layout.marginX << 1) - 10);
                    int textHeight6 = (GameConfig.margin << 1) + TiltGame.gameEngine.fontHeight();
                    int drawY6 = (GameConfig.screenHeight >> 1) - (textHeight6 >> 1);
                    TiltGame.gameEngine.drawText(gfx, (GameConfig.screenWidth - TiltGame.gameEngine.fontWidth()) >> 1, drawY6, 17);
                    TiltGame.renderer.drawText(gfx, new StringBuffer(String.valueOf(TiltGame.textResources.getText(57))).append("  1").toString(), GameConfig.screenWidth >> 1, drawY6 + textHeight6, 17);
                    return;
                } else if (GameConfig.chosenLevel <= 1 || GameConfig.chosenLevel >= 8) {
                    if (GameConfig.chosenLevel == 8) {
                        TiltGame.gameEngine.layoutText(TiltGame.renderer, TiltGame.textResources.getText(54), GameConfig.screenWidth - (Layout.marginX << 1) - 10);
                        int textHeight8 = (GameConfig.margin << 1) + TiltGame.gameEngine.fontHeight();
                        int drawY8 = (GameConfig.screenHeight >> 1) - (textHeight8 >> 1);
                        TiltGame.gameEngine.drawText(gfx, (GameConfig.screenWidth - TiltGame.gameEngine.fontWidth()) >> 1, drawY8, 17);
                        TiltGame.renderer.drawText(gfx, new StringBuffer(String.valueOf(TiltGame.textResources.getText(57))).append("  ").append(GameConfig.chosenLevel).toString(), GameConfig.screenWidth >> 1, drawY8 + textHeight8, 17);
                        return;
                    }
                    TiltGame.gameEngine.layoutText(TiltGame.renderer, TiltGame.textResources.getText(52), GameConfig.screenWidth - (Layout.marginX << 1) - 10);
                    int textHeight9 = (GameConfig.margin << 1) + TiltGame.gameEngine.fontHeight();
                    int drawY9 = (GameConfig.screenHeight >> 1) - (textHeight9 >> 1);
                    TiltGame.gameEngine.drawText(gfx, (GameConfig.screenWidth - TiltGame.gameEngine.fontWidth()) >> 1, drawY9, 17);
                    TiltGame.renderer.drawText(gfx, new StringBuffer(String.valueOf(TiltGame.textResources.getText(57))).append("  1").toString(), GameConfig.screenWidth >> 1, drawY9 + textHeight9, 17);
                    return;
                } else {
                    TiltGame.gameEngine.layoutText(TiltGame.renderer, TiltGame.textResources.getText(53), GameConfig.screenWidth - (Layout.marginX << 1) - 10);
                    int textHeight7 = (GameConfig.margin << 1) + TiltGame.gameEngine.fontHeight();
                    int drawY7 = (GameConfig.screenHeight >> 1) - (textHeight7 >> 1);
                    TiltGame.gameEngine.drawText(gfx, (GameConfig.screenWidth - TiltGame.gameEngine.fontWidth()) >> 1, drawY7, 17);
                    TiltGame.renderer.drawText(gfx, new StringBuffer(String.valueOf(TiltGame.textResources.getText(57))).append("  ").append(GameConfig.chosenLevel).toString(), GameConfig.screenWidth >> 1, drawY7 + textHeight7, 17);
                    return;
                }
            }
            default:
                return;
        }
    }

    /**
     * Loads each shared sprite only while its static field is null, but always builds a new
     * Pendulum and fresh pools. Every call therefore discards all drops, projectiles, rocks,
     * explosions, enemies and bombs, which is how startGame and restartLevel clear the field.
     */
    private void loadImages() {
        if (enemyImageA == null) {
            enemyImageA = ImageLoader.loadImage(23552);
        }
        if (enemyImageB == null) {
            enemyImageB = ImageLoader.loadImage(23553);
        }
        if (shooterImage == null) {
            shooterImage = ImageLoader.loadImage(17408);
        }
        if (bombImage == null) {
            bombImage = ImageLoader.loadImage(20481);
        }
        if (projectileImage == null) {
            projectileImage = ImageLoader.loadImage(20482);
        }
        if (dropImage == null) {
            dropImage = ImageLoader.loadImage(22528);
        }
        if (dropAltImage == null) {
            dropAltImage = ImageLoader.loadImage(22529);
        }
        if (balloonImage == null) {
            balloonImage = ImageLoader.loadImage(24578);
        }
        if (explosionSheet == null) {
            explosionSheet = ImageLoader.loadImage(17410);
        }

        this.pendulum = new Pendulum(this);
        this.projectiles = new Projectile[this.projectileCount];
        for (int i = 0; i < this.projectileCount; i++) {
            this.projectiles[i] = new Projectile();
        }
        this.rocks = new Rock[this.rockCount];
        for (int i2 = 0; i2 < this.rockCount; i2++) {
            this.rocks[i2] = new Rock(this);
        }
        this.drops = new Drop[this.dropCount];
        for (int i3 = 0; i3 < this.dropCount; i3++) {
            this.drops[i3] = new Drop(this);
        }
        this.explosions = new Explosion[this.explosionCount];
        for (int i4 = 0; i4 < this.explosionCount; i4++) {
            this.explosions[i4] = new Explosion(this);
        }
        this.enemies = new Enemy[this.enemyCount];
        for (int i5 = 0; i5 < this.enemyCount; i5++) {
            this.enemies[i5] = new Enemy(this);
        }
        this.bombs = new Bomb[this.bombCount];
        for (int i6 = 0; i6 < this.bombCount; i6++) {
            this.bombs[i6] = new Bomb(this);
        }
    }

    /**
     * Loads the scenery for the current level and the sprites the play field needs. Level n and
     * level n + 4 share a background. Levels 3 and 7 load no clouds, and draw skips clouds there.
     * Any exception is caught and dropped, so a failed load leaves every field after it unchanged,
     * columnOccupied included.
     */
    private void loadLevelImages() {
        try {
            switch (level) {
                case 1:
                case 5:
                    backgroundImage = ImageLoader.loadImage(11264);
                    cloudImageA = ImageLoader.loadImage(18432);
                    cloudImageB = ImageLoader.loadImage(18433);
                    break;
                case 2:
                case 6:
                    backgroundImage = ImageLoader.loadImage(12288);
                    cloudImageA = ImageLoader.loadImage(18434);
                    cloudImageB = ImageLoader.loadImage(18435);
                    break;
                case 3:
                case 7:
                    backgroundImage = ImageLoader.loadImage(13312);
                    break;
                case 4:
                case 8:
                    backgroundImage = ImageLoader.loadImage(14336);
                    cloudImageA = ImageLoader.loadImage(18436);
                    cloudImageB = ImageLoader.loadImage(18437);
                    break;
            }
            // sprites is loaded only once, and the mask at each index is made from the sprite at
            // that index. draw reads sprites 1 and 5 for its layout.
            if (sprites == null) {
                sprites = ImageLoader.loadSprites(28672);
                spriteMasks = new Sprite[sprites.length];
                for (int i = 0; i < sprites.length; i++) {
                    spriteMasks[i] = sprites[i].toMask(255);
                }
            }
            if (rightSprite == null) {
                rightSprite = ImageLoader.loadImage(21504);
            }
            if (leftSprite == null) {
                leftSprite = ImageLoader.loadImage(21505);
            }
            if (hudImage == null) {
                hudImage = ImageLoader.loadImage(16384);
            }
            if (frames[0] == null) {
                frames[0] = ImageLoader.loadImage(25600);
            }
            if (frames[1] == null) {
                frames[1] = ImageLoader.loadImage(25601);
            }
            if (frames[2] == null) {
                frames[2] = ImageLoader.loadImage(25602);
            }
            if (frames[3] == null) {
                frames[3] = ImageLoader.loadImage(26624);
            }
            if (frames[4] == null) {
                frames[4] = ImageLoader.loadImage(26625);
            }
            if (frames[5] == null) {
                frames[5] = ImageLoader.loadImage(26626);
            }
            if (titleImage == null) {
                titleImage = ImageLoader.loadImage(10240);
            }
            if (fallingImage == null) {
                fallingImage = ImageLoader.loadImage(24576);
            }
            if (fallingAltImage == null) {
                fallingAltImage = ImageLoader.loadImage(24577);
            }
            if (groundImage == null) {
                groundImage = ImageLoader.loadImage(15360);
            }
            if (shooterArmImage == null) {
                shooterArmImage = ImageLoader.loadImage(17409);
            }
            if (shooterDeadImage == null) {
                shooterDeadImage = ImageLoader.loadImage(19456);
            }
            if (enemyImageA == null) {
                enemyImageA = ImageLoader.loadImage(23552);
            }

            if (enemyImageB == null) {
                enemyImageB = ImageLoader.loadImage(23553);
            }
            // One column per rightSprite width across the screen. It is rebuilt on every call, so
            // each level starts with every column free. claimColumn splits the columns into halves
            // around the shooter.
            this.columnOccupied = new int[GameConfig.screenWidth / rightSprite.getWidth()];
            for (int i2 = 0; i2 < this.columnOccupied.length; i2++) {
                this.columnOccupied[i2] = 0;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Drops the static images so that the next loadImages and loadLevelImages calls load them
     * again. sprites, spriteMasks, the menu and overlayImage are not cleared here.
     */
    private static void releaseImages() {
        rightSprite = null;
        leftSprite = null;
        hudImage = null;
        groundImage = null;
        frames[0] = null;
        frames[1] = null;
        frames[2] = null;
        frames[3] = null;
        frames[4] = null;
        frames[5] = null;
        backgroundImage = null;
        titleImage = null;
        cloudImageA = null;
        cloudImageB = null;
        shooterImage = null;
        shooterDeadImage = null;
        fallingImage = null;
        fallingAltImage = null;
        dropImage = null;
        dropAltImage = null;
        enemyImageA = null;
        enemyImageB = null;
        explosionSheet = null;
        shooterArmImage = null;
        bombImage = null;
        projectileImage = null;
        balloonImage = null;
    }

    /**
     * Starts a new game at level 1 with score 0 and the first time-table entry. running stays
     * false until resets and image loading are done, so tick skips in the meantime. Unlike
     * restartLevel, it also resets frameCounter and levelTicks.
     */
    public final void startGame() {
        running = false;
        pulsing = false;
        canSpawnRock = true;
        enemyWave = false;
        checkedEnd = false;
        finished = false;
        endingLeft = false;
        endingRight = false;
        spawnCount = 0;
        projectileIndex = 0;
        rockIndex = 0;
        explosionIndex = 0;
        enemyIndex = 0;
        bombIndex = 0;
        phaseTicks = 0;
        if (GameMIDlet.useAltTimes) {
            timeLeft = Layout.timesAlt[0];
        } else {
            timeLeft = Layout.timesNormal[0];
        }
        level = 1;
        score = 0;
        frameCounter = 0;
        levelTicks = 0;
        spawnInterval = 18;
        ticks = 400;
        gameOver = false;
        levelEnded = false;
        rocksBlocked = false;
        loadImages();
        loadLevelImages();
        running = true;
    }

    /**
     * Replays the current level with the same resets as startGame, except that level is kept and
     * the timer comes from table entry level - 1. For level 4 with the normal table, timeLeft
     * becomes Layout.timesNormal[3].
     */
    private void restartLevel() {
        rocksBlocked = false;
        running = false;
        pulsing = false;
        canSpawnRock = true;
        enemyWave = false;
        checkedEnd = false;
        endingLeft = false;
        endingRight = false;
        finished = false;
        spawnCount = 0;
        projectileIndex = 0;
        rockIndex = 0;
        explosionIndex = 0;
        enemyIndex = 0;
        bombIndex = 0;
        phaseTicks = 0;
        // Level 1 restarts from a score of 0; later levels restart from GameConfig.startScore.
        if (level == 1) {
            score = 0;
        } else {
            score = GameConfig.startScore;
        }
        if (GameMIDlet.useAltTimes) {
            timeLeft = Layout.timesAlt[level - 1];
        } else {
            timeLeft = Layout.timesNormal[level - 1];
        }
        spawnInterval = 18;
        ticks = 400;
        gameOver = false;
        levelEnded = false;
        loadLevelImages();
        loadImages();
        running = true;
    }

    /**
     * Starts the first free drop at or after dropIndex, wrapping at dropCount. For example, with
     * dropIndex 19 and drop 19 in use, the scan continues at 0.
     */
    public final void spawnDrop(int x, int y) {
        boolean spawned = false;
        while (!spawned) {
            if (!this.drops[this.dropIndex].inUse) {
                this.drops[this.dropIndex].spawn(x, y);
                spawned = true;
            } else {
                this.dropIndex++;
                if (this.dropIndex == this.dropCount) {
                    this.dropIndex = 0;
                }
            }
        }
    }

    /**
     * Uses the same scan as spawnDrop over the bomb pool. If the warning is armed and the round is
     * not finished, the spawn also plays effect 1, once per arming.
     */
    public final void spawnBomb(int x, int y) {
        boolean spawned = false;
        while (!spawned) {
            if (!this.bombs[this.bombIndex].active) {
                this.bombs[this.bombIndex].spawn(x, y);
                if (this.warning && !this.finished) {
                    this.warning = false;
                    this.game.stopSound();
                    this.game.playSoundEffect((byte) 1);
                }
                spawned = true;
            } else {
                this.bombIndex++;
                if (this.bombIndex == this.bombCount) {
                    this.bombIndex = 0;
                }
            }
        }
    }

    /**
     * Starts the left ending sequence in tick and cancels the right one, but only while time
     * remains. updateGame does the same when a bomb reaches the pendulum.
     */
    public final void startLanding() {
        if (this.timeLeft > 0) {
            this.endingRight = false;
            this.endingLeft = true;
        }
    }

    // Reserves a free landing column near x and returns its screen x position.
    public final int claimColumn(int x) {
        int colWidth = rightSprite.getWidth();
        // Columns are counted from x - 3. With 24 px columns, x = 75 gives column 3, which lies in
        // the left half of 10 columns.
        int startCol = (x - 3) / colWidth;
        // A start in the column just left of the middle one shifts one further left, and a start
        // in the middle one or just right of it shifts to the one after. With 10 columns (half =
        // 5), column 4 becomes 3 and columns 5 and 6 become 7. The scans below still pick the
        // final column.
        if (startCol == (this.columnOccupied.length / 2) - 1) {
            startCol = (this.columnOccupied.length / 2) - 2;
        }
        if (startCol == (this.columnOccupied.length / 2) || startCol == (this.columnOccupied.length / 2) + 1) {
            startCol = (this.columnOccupied.length / 2) + 2;
        }
        // A return marks its column taken; only when every column of its side is taken does the
        // drop land in the requested column as it is. Left-side results are plain column offsets.
        // Right-side results are shifted so that column half + 1 starts 2 px past
        // Layout.rightLimit: with 10 columns of 24 px and rightLimit 140, column 6 gives
        // 6 * 24 + 2 + 140 - 144 = 142.
        while (true) {
            // Right half: the requested column if it is free, otherwise the nearest free column to
            // its left down to half + 1, otherwise the first free column to its right. With 10
            // columns of 24 px and rightLimit 140, a request for column 8 with 8 taken and 7 free
            // returns 7 * 24 + 2 + 140 - 144 = 166.
            if (startCol > (this.columnOccupied.length / 2) - 2) {
                if (startCol >= (this.columnOccupied.length / 2) + 1) {
                    if (this.columnOccupied[startCol] == 0) {
                        this.columnOccupied[startCol] = 1;
                        return (startCol * colWidth) + 2 + (Layout.rightLimit - (((this.columnOccupied.length / 2) + 1) * colWidth));
                    }
                    for (int i = startCol - 1; i >= (this.columnOccupied.length / 2) + 1; i--) {
                        if (this.columnOccupied[i] == 0) {
                            this.columnOccupied[i] = 1;
                            return (i * colWidth) + 2 + (Layout.rightLimit - (((this.columnOccupied.length / 2) + 1) * colWidth));
                        }
                    }
                    for (int i2 = startCol + 1; i2 < this.columnOccupied.length; i2++) {
                        if (this.columnOccupied[i2] == 0) {
                            this.columnOccupied[i2] = 1;
                            return (i2 * colWidth) + 2 + (Layout.rightLimit - (((this.columnOccupied.length / 2) + 1) * colWidth));
                        }
                    }
                    return (startCol * colWidth) + 2 + (Layout.rightLimit - (((this.columnOccupied.length / 2) + 1) * colWidth));
                }
            } else {
                // Left half: the requested column if it is free, otherwise the nearest free column
                // to its left, otherwise the first free column to its right up to column 3. For a
                // free column 2 with 24 px columns, the result is 2 * 24 + 3 = 51.
                if (this.columnOccupied[startCol] == 0) {
                    this.columnOccupied[startCol] = 1;
                    return (startCol * colWidth) + 3;
                }
                for (int i3 = startCol - 1; i3 >= 0; i3--) {
                    if (this.columnOccupied[i3] == 0) {
                        this.columnOccupied[i3] = 1;
                        return (i3 * colWidth) + 2;
                    }
                }
                for (int i4 = startCol + 1; i4 <= 3; i4++) {
                    if (this.columnOccupied[i4] == 0) {
                        this.columnOccupied[i4] = 1;
                        return (i4 * colWidth) + 3;
                    }
                }
                return (startCol * colWidth) + 3;
            }
        }
    }

    /**
     * Returns 0 to bound - 1, and bound must be positive. The remainder of nextInt keeps its sign,
     * so Math.abs folds negatives: -7 % 4 is -3, which gives 3. The remainder is always smaller
     * than bound in magnitude, so Math.abs never receives Integer.MIN_VALUE.
     */
    private int randomInt(int bound) {
        return Math.abs(this.random.nextInt() % bound);
    }

    /**
     * Draws each active projectile with anchor 20, which equals Graphics.TOP | Graphics.LEFT.
     */
    private void drawProjectiles(Graphics graphics) {
        for (int i = 0; i < this.projectileCount; i++) {
            if (this.projectiles[i].active) {
                Draw.draw(graphics, projectileImage, this.projectiles[i].x, this.projectiles[i].y, 20);
            }
        }
    }

    /**
     * Fires from the pendulum pivot at its current angle. Unlike the other pools, slots are taken
     * in turn without checking active. After 50 shots the cursor is back at slot 0, which is
     * reused whether or not that shot is still flying.
     */
    private void fireProjectile() {
        this.projectiles[this.projectileIndex].fire(this.pendulum.pivotX, this.pendulum.pivotY, this.pendulum.angle);
        this.projectileIndex++;
        if (this.projectileIndex == this.projectileCount) {
            this.projectileIndex = 0;
        }
    }

    /**
     * One simulation step: scroll the clouds, update every live pooled object, resolve projectile
     * hits, test bombs against the pendulum and run the four-drop end check until it has fired
     * once. Updates come before collisions, so hits are tested on this step's positions.
     */
    private void updateGame() {
        this.cloudAX--;
        if (this.cloudAX + cloudImageA.getWidth() < 0) {
            this.cloudAX = this.screenWidth;
        }
        // The fast layer wraps to screenWidth plus half of its negative overshoot. On a 240 px
        // screen with a 100 px cloudImageA, cloudBX reaches -102 and restarts at 240 - 51 = 189.
        this.cloudBX -= 2;
        if (this.cloudBX + cloudImageA.getWidth() < 0) {
            this.cloudBX = this.screenWidth + (this.cloudBX / 2);
        }
        for (int i = 0; i < this.dropCount; i++) {
            if (this.drops[i].inUse) {
                this.drops[i].update();
            }
        }
        for (int i2 = 0; i2 < this.projectileCount; i2++) {
            if (this.projectiles[i2].active) {
                this.projectiles[i2].update();
            }
        }
        // A rock that goes inactive during its own update counts toward lifting the spawn block,
        // as described at blockCounter.
        for (int i3 = 0; i3 < this.rockCount; i3++) {
            if (this.rocks[i3].active) {
                this.rocks[i3].update();
                if (!this.rocks[i3].active) {
                    if (this.blockCounter == 0) {
                        this.rocksBlocked = false;
                    } else {
                        this.blockCounter--;
                    }
                }
            }
        }
        // Each active explosion advances one frame per step. At frame 6 it stops, and if it was
        // fatal the game is over. Explosions spawned by the collision pass below first appear at
        // frame 0, while those spawned earlier in tick first appear at frame 1.
        for (int i4 = 0; i4 < this.explosionCount; i4++) {
            if (this.explosions[i4].active) {
                Explosion explosion = this.explosions[i4];
                Explosion explosion2 = explosion;
                explosion.frame++;
                if (explosion2.frame == 6) {
                    Explosion explosion3 = explosion2;
                    if (explosion2.fatal) {
                        gameOver = true;
                    }
                    explosion3.active = false;
                }
            }
        }
        // Once the round is finished, enemies and bombs update even when inactive.
        for (int i5 = 0; i5 < this.enemyCount; i5++) {
            if (this.enemies[i5].active || this.finished) {
                this.enemies[i5].update();
            }
        }
        for (int i6 = 0; i6 < this.bombCount; i6++) {
            if (this.bombs[i6].active || this.finished) {
                this.bombs[i6].update();
            }
        }
        // Each pair is tested only while both objects are still active, so a projectile removes at
        // most one object, and each hit scores 30. Only airborne drops can be hit, and only the
        // drop test passes true to collidesWith.
        GameScreen2 self = this;
        for (int i7 = 0; i7 < self.dropCount; i7++) {
            for (int i8 = 0; i8 < self.projectileCount; i8++) {
                if (self.drops[i7].inUse && !self.drops[i7].landed && self.projectiles[i8].active && self.drops[i7].collidesWith(self.projectiles[i8], true)) {
                    score += 30;
                    self.drops[i7].deactivate();
                    self.projectiles[i8].deactivate();
                    self.spawnExplosion(self.drops[i7].x, self.drops[i7].y, false);
                }
            }
        }
        for (int i9 = 0; i9 < self.rockCount; i9++) {
            for (int i10 = 0; i10 < self.projectileCount; i10++) {
                if (self.rocks[i9].active && self.projectiles[i10].active && self.rocks[i9].collidesWith(self.projectiles[i10], false)) {
                    score += 30;
                    Rock rock = self.rocks[i9];
                    rock.active = false;
                    self.projectiles[i10].deactivate();
                    // The explosion is raised by one drop image height above the rock's y.
                    self.spawnExplosion(self.rocks[i9].x, self.rocks[i9].y - dropImage.getHeight(), false);
                    // The rock was just set inactive, so this always takes the block-counter path,
                    // the same as a rock that vanishes on its own.
                    if (!self.rocks[i9].active) {
                        if (self.blockCounter == 0) {
                            self.rocksBlocked = false;
                        } else {
                            self.blockCounter--;
                        }
                    }
                }
            }
        }
        for (int i11 = 0; i11 < self.enemyCount; i11++) {
            for (int i12 = 0; i12 < self.projectileCount; i12++) {
                if (self.enemies[i11].active && self.projectiles[i12].active && self.enemies[i11].collidesWith(self.projectiles[i12], false)) {
                    score += 30;
                    self.enemies[i11].deactivate();
                    self.projectiles[i12].deactivate();
                    self.spawnExplosion(self.enemies[i11].x, self.enemies[i11].y - enemyImageA.getHeight(), false);
                }
            }
        }
        for (int i13 = 0; i13 < self.bombCount; i13++) {
            for (int i14 = 0; i14 < self.projectileCount; i14++) {
                if (self.bombs[i13].active && self.projectiles[i14].active && self.bombs[i13].collidesWith(self.projectiles[i14], false)) {
                    score += 30;
                    self.bombs[i13].deactivate();
                    self.projectiles[i14].deactivate();
                    // Bomb explosions are shifted up and left by half the bomb image height.
                    self.spawnExplosion(self.bombs[i13].x - (bombImage.getHeight() / 2), self.bombs[i13].y - (bombImage.getHeight() / 2), false);
                }
            }
        }
        // A bomb reaching the pendulum is removed without scoring. It starts the left ending
        // sequence if time remains, the same as startLanding.
        for (int i15 = 0; i15 < self.bombCount; i15++) {
            if (self.bombs[i15].active && self.bombs[i15].collidesWith(self.pendulum, false)) {
                self.game.stopSound();
                self.bombs[i15].deactivate();
                if (self.timeLeft > 0) {
                    self.endingRight = false;
                    self.endingLeft = true;
                }
            }
        }
        if (!this.checkedEnd) {
            // Once four landed drops gather on one side, the round ends and they get ranked.
            GameScreen2 host = this;
            // A landed drop at or left of leftLimit counts as left, and any other landed drop
            // counts as right. The scan stops as soon as either count reaches 4. If neither does,
            // the method returns and the check repeats on the next step.
            int leftCount = 0;
            int rightCount = 0;
            int i = 0;
            while (true) {
                if (i < host.dropCount) {
                    if (host.drops[i].inUse && host.drops[i].landed) {
                        if (host.drops[i].x <= Layout.leftLimit) {
                            leftCount++;
                        } else if (host.drops[i].x >= Layout.leftLimit) {
                            rightCount++;
                        }
                    }
                    if (leftCount == 4 || rightCount == 4) {
                        break;
                    } else {
                        i++;
                    }
                } else {
                    return;
                }
            }
            // Both sides then sort the whole drop array by x, largest first, with pairwise swaps.
            // This reorders the pool array itself.
            host.checkedEnd = true;
            if (leftCount == 4) {
                host.finished = true;
                GameScreen2 core = host;
                for (int i2 = 0; i2 < core.dropCount - 1; i2++) {
                    for (int j = i2 + 1; j < core.dropCount; j++) {
                        if (core.drops[i2].x < core.drops[j].x) {
                            Drop temp = core.drops[i2];
                            core.drops[i2] = core.drops[j];
                            core.drops[j] = temp;
                        }
                    }
                }
                // On the left side, the first four landed drops at or left of leftLimit in sorted
                // order get ranks 1 to 4, so the drop nearest the centre gets 1. Left drops at x
                // 100, 70, 40 and 10 get ranks 1, 2, 3 and 4.
                int rank = 1;
                for (int i3 = 0; i3 < core.dropCount; i3++) {
                    if (core.drops[i3].landed && core.drops[i3].x <= Layout.leftLimit) {
                        core.drops[i3].rank = rank;
                        rank++;
                        core.drops[i3].ranked = true;
                        if (rank == 5) {
                            break;
                        }
                    }
                }
                // Only landed drops stay. Airborne drops, projectiles, rocks, enemies and bombs are
                // all cleared.
                for (int i4 = 0; i4 < core.dropCount; i4++) {
                    if (!core.drops[i4].landed) {
                        core.drops[i4].deactivate();
                    }
                }
                for (int i5 = 0; i5 < core.projectileCount; i5++) {
                    core.projectiles[i5].deactivate();
                }
                for (int i6 = 0; i6 < core.rockCount; i6++) {
                    Rock rock2 = core.rocks[i6];
                    rock2.active = false;
                }
                for (int i7 = 0; i7 < core.enemyCount; i7++) {
                    core.enemies[i7].deactivate();
                }
                for (int i8 = 0; i8 < core.bombCount; i8++) {
                    core.bombs[i8].deactivate();
                }
                return;
            }
            host.finished = true;
            GameScreen2 core = host;
            for (int i9 = 0; i9 < core.dropCount - 1; i9++) {
                for (int j2 = i9 + 1; j2 < core.dropCount; j2++) {
                    if (core.drops[i9].x < core.drops[j2].x) {
                        Drop temp2 = core.drops[i9];
                        core.drops[i9] = core.drops[j2];
                        core.drops[j2] = temp2;
                    }
                }
            }
            // On the right side, landed drops at or past rightLimit get ranks 4 down to 1, largest
            // x first, so the drop nearest the centre ends with 1. Right drops at x 220, 190, 160
            // and 145 get ranks 4, 3, 2 and 1.
            int rank2 = 4;
            for (int i10 = 0; i10 < core.dropCount; i10++) {
                if (core.drops[i10].landed && core.drops[i10].x >= Layout.rightLimit) {
                    core.drops[i10].rank = rank2;
                    rank2--;
                    core.drops[i10].ranked = true;
                    if (rank2 == 0) {
                        break;
                    }
                }
            }
            for (int i11 = 0; i11 < core.dropCount; i11++) {
                if (!core.drops[i11].landed) {
                    core.drops[i11].deactivate();
                }
            }
            for (int i12 = 0; i12 < core.projectileCount; i12++) {
                core.projectiles[i12].deactivate();
            }
            for (int i13 = 0; i13 < core.rockCount; i13++) {
                Rock rock3 = core.rocks[i13];
                rock3.active = false;
            }
            for (int i14 = 0; i14 < core.enemyCount; i14++) {
                core.enemies[i14].deactivate();
            }
            for (int i15 = 0; i15 < core.bombCount; i15++) {
                core.bombs[i15].deactivate();
            }
        }
    }

    /**
     * Uses the same free-slot scan as spawnDrop over the explosion pool. The explosion starts at
     * frame 0, and a fatal one ends the game when updateGame moves it past its last frame.
     */
    private void spawnExplosion(int x, int y, boolean fatal) {
        boolean spawned = false;
        while (!spawned) {
            if (!this.explosions[this.explosionIndex].active) {
                Explosion explosion = this.explosions[this.explosionIndex];
                Explosion explosion2 = explosion;
                boolean fatal2 = fatal;
                int i = y;
                int i2 = x;
                explosion.frame = 0;
                explosion2.x = i2;
                explosion2.y = i;
                explosion2.fatal = fatal2;
                explosion2.active = true;
                spawned = true;
            } else {
                this.explosionIndex++;
                if (this.explosionIndex == this.explosionCount) {
                    this.explosionIndex = 0;
                }
            }
        }
    }

    /**
     * One frame of play, called from render in states 4 and 23. Before game over it runs the
     * timer, rock and enemy spawning, the ending sequences, held swings and auto-fire, then
     * updateGame. After game over it only waits for levelEnded. Any exception is caught and
     * dropped, which cuts that frame's step short.
     */
    private void tick() {
        try {
            if (!running) {
                return;
            }
            if (!gameOver) {
                this.frameCounter++;
                // With Layout.levelLength 40 and Layout.fallPeriod 20, for example, timeLeft drops
                // every 20 frames. The timer pauses only while both ending flags are set.
                if (this.frameCounter % (Layout.levelLength - Layout.fallPeriod) == 0 && (!this.endingLeft || !this.endingRight)) {
                    this.timeLeft--;
                }
                if (this.timeLeft != 0) {
                    // Rock spawning runs in pulses. A pulse starts on an attempt where pulsing is
                    // clear: spawnCount grows, the direction flips, and pulseLength is drawn from
                    // 0 to 3 with 0 turned into 2, so it is 1, 2 or 3. Every attempt in the pulse
                    // spawns one rock. The attempt on which pulseCounter reaches pulseLength ends
                    // the pulse and blocks rocks.
                    if (this.ticks % this.spawnInterval == 0) {
                        if (this.canSpawnRock && !this.rocksBlocked) {
                            GameScreen2 self = this;
                            boolean spawned = false;
                            while (!spawned) {
                                if (!self.rocks[self.rockIndex].active) {
                                    // x is drawn from 0 to screenWidth - 2 * balloon width - 1. It
                                    // is kept only if it is positive and a balloon there lies
                                    // wholly left of leftLimit or starts at or past rightLimit. A
                                    // rejected x leaves the slot unchanged and the loop draws
                                    // again. With a 240 px screen, a 20 px balloon and limits 100
                                    // and 140, x 85 is rejected because 105 > 100, while 80 and
                                    // 150 are kept.
                                    int spawnX = self.randomInt(GameConfig.screenWidth - (balloonImage.getWidth() << 1));
                                    if (spawnX > 0 && (spawnX + balloonImage.getWidth() <= Layout.leftLimit || spawnX >= Layout.rightLimit)) {
                                        // Once spawnLimit pulses have started, the next accepted
                                        // attempt spawns an enemy in the current direction instead
                                        // of a rock, provided the round is not finished.
                                        if (self.spawnCount == self.spawnLimit && !self.finished) {
                                            self.spawnCount = 0;
                                            GameScreen2 host = self;
                                            boolean enemySpawned = false;
                                            host.enemyWave = true;
                                            while (!enemySpawned) {
                                                if (!host.enemies[host.enemyIndex].active) {
                                                    host.enemies[host.enemyIndex].spawn(host.enemyDirection);
                                                    enemySpawned = true;
                                                } else {
                                                    host.enemyIndex++;
                                                    if (host.enemyIndex == host.enemyCount) {
                                                        host.enemyIndex = 0;
                                                    }
                                                }
                                            }
                                            spawned = true;
                                        } else if (!self.enemyWave) {
                                            if (!self.pulsing) {
                                                self.spawnCount++;
                                                if (self.enemyDirection == 1) {
                                                    self.enemyDirection = 2;
                                                } else {
                                                    self.enemyDirection = 1;
                                                }
                                                self.pulseCounter = 0;
                                                self.pulseLength = self.randomInt(4);
                                                if (self.pulseLength == 0) {
                                                    self.pulseLength = 2;
                                                }
                                                self.pulsing = true;
                                                // blockCounter is one less than the rocks this pulse
                                                // will spawn, because the rock that vanishes while
                                                // the counter is already 0 is the one that lifts the
                                                // block. With pulseLength 3, four rocks spawn, the
                                                // counter goes 3, 2, 1, 0, and the fourth rock to
                                                // vanish clears rocksBlocked.
                                                self.blockCounter = self.pulseLength;
                                            } else {
                                                self.pulseCounter++;
                                                if (self.pulseCounter == self.pulseLength) {
                                                    self.pulsing = false;
                                                    self.canSpawnRock = false;
                                                    self.rocksBlocked = true;
                                                }
                                            }
                                            self.rocks[self.rockIndex].spawn(spawnX, self.enemyDirection);
                                            spawned = true;
                                        } else {
                                            // When enemyWave is set and no enemy is due, the
                                            // attempt ends without spawning anything.
                                            spawned = true;
                                        }
                                    }
                                } else {
                                    self.rockIndex++;
                                    if (self.rockIndex == self.rockCount) {
                                        self.rockIndex = 0;
                                    }
                                }
                            }
                        } else {
                            // An attempt made while rocks are locked only sets canSpawnRock again.
                            // Rocks still wait for rocksBlocked to clear.
                            this.canSpawnRock = true;
                        }
                    }
                    // Staged explosions on the shooter, ending with the fatal one.
                    if (this.endingLeft) {
                        this.phaseTicks++;
                        // The left sequence idles until phaseTicks reaches 9. Steps 9 and 12 stop
                        // sound. Steps 10 and 13 play effect 3 with a blast half the shooter
                        // height above originY. Steps 11 and 14 add a blast at a third of that
                        // height. Step 15 releases the pendulum and fires the fatal blast at full
                        // height.
                        if (this.phaseTicks >= 9) {
                            try {
                                if (this.phaseTicks != 9 && this.phaseTicks != 12) {
                                    if (this.phaseTicks != 10 && this.phaseTicks != 13) {
                                        if (this.phaseTicks != 11 && this.phaseTicks != 14) {
                                            if (this.phaseTicks == 15) {
                                                this.endingLeft = false;
                                                this.pendulum.release();
                                                spawnExplosion(this.pendulum.originX, this.pendulum.originY - shooterImage.getHeight(), true);
                                            }
                                        } else {
                                            spawnExplosion(this.pendulum.originX, this.pendulum.originY - (shooterImage.getHeight() / 3), false);
                                        }
                                    } else {
                                        this.game.stopSound();
                                        this.game.playSoundEffect((byte) 3);
                                        spawnExplosion(this.pendulum.originX, this.pendulum.originY - (shooterImage.getHeight() / 2), false);
                                    }
                                } else {
                                    this.game.stopSound();
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    if (this.endingRight) {
                        this.phaseTicks++;
                        // The right sequence begins at once. Steps 1 and 4 stop sound and blast at
                        // a third of the shooter height. Steps 2 and 5 play effect 3 with a blast
                        // at half the height. Steps 3 and 6 blast at a third. Step 7 releases the
                        // pendulum with the fatal blast.
                        if (this.phaseTicks >= 0) {
                            try {
                                if (this.phaseTicks != 1 && this.phaseTicks != 4) {
                                    if (this.phaseTicks != 2 && this.phaseTicks != 5) {
                                        if (this.phaseTicks != 3 && this.phaseTicks != 6) {
                                            if (this.phaseTicks == 7) {
                                                this.endingRight = false;
                                                this.pendulum.release();
                                                spawnExplosion(this.pendulum.originX, this.pendulum.originY - shooterImage.getHeight(), true);
                                            }
                                        } else {
                                            spawnExplosion(this.pendulum.originX, this.pendulum.originY - (shooterImage.getHeight() / 3), false);
                                        }
                                    } else {
                                        this.game.stopSound();
                                        this.game.playSoundEffect((byte) 3);
                                        spawnExplosion(this.pendulum.originX, this.pendulum.originY - (shooterImage.getHeight() / 2), false);
                                    }
                                } else {
                                    this.game.stopSound();
                                    spawnExplosion(this.pendulum.originX, this.pendulum.originY - (shooterImage.getHeight() / 3), false);
                                }
                            } catch (Exception ignored2) {
                            }
                        }
                    }
                    // The key press already swung the pendulum once in onKeyPressed. So the
                    // first tick afterwards only arms swingStarted, and later ticks swing once per
                    // tick in swingDirection's direction until onKeyReleased clears swinging.
                    if (this.swinging) {
                        if (!this.swingStarted) {
                            this.swingStarted = true;
                        } else if (this.swingDirection == 1) {
                            this.pendulum.swingLeft();
                        } else {
                            this.pendulum.swingRight();
                        }
                    }
                    if (TiltGame.inputActive) {
                        if (this.frameTick % 5 == 0 && !levelEnded) {
                            fireProjectile();
                        }
                        this.frameTick %= 5;
                        this.frameTick++;
                    }
                    updateGame();
                    this.ticks--;
                    if (this.ticks == 0) {
                        this.ticks = 400;
                        return;
                    }
                    return;
                }
                // Reached when the timer is 0. From the next call on, tick takes the game-over
                // branch.
                gameOver = true;
            } else if (!levelEnded) {
                this.levelTicks++;
                if (this.levelTicks == Layout.levelLength / 2) {
                    levelEnded = true;
                    this.game.stopSound();
                    this.game.playSoundEffect((byte) 3);
                    if (score > 0) {
                        running = false;
                    }
                }
            }
        } catch (Exception ignored3) {
        }
    }

    public final void onShow(boolean hidden) {
        // On a show, the HUD animator, the in-game menu and the overlay are rebuilt,
        // level images reload and play resumes. On hiding, only state 4 is moved to menu
        // state 2.
        if (!hidden) {
            this.hud = new Animator(this.config);
            menu = new MenuManager(this.config);
            menu.setMargins(6, 4);
            // menu must be assigned before this call, which sets up the root page with a reset.
            changeMenu(0, true);
            running = true;
            loadLevelImages();
            this.overlayImage = ImageLoader.loadImage(51200);
            return;
        }
        if (GameConfig.gameState == 4) {
            GameConfig.gameState = 2;
        }
    }

    /**
     * When the screen becomes inactive, the HUD animator and the overlay image are dropped; onShow
     * builds both again.
     */
    public final void onActiveChanged(boolean active) {
        if (!active) {
            if (this.hud != null) {
                this.hud = null;
            }
            this.overlayImage = null;
        }
    }

    /**
     * Shows menu page menuId, where -1 means the root page with a reset. pages[menuId].reset()
     * runs only when reload is true, and onKeyPressed passes false when returning to a parent
     * page.
     */
    private void changeMenu(int menuId, boolean reload) {
        TiltGame.renderer.setFontImages(TiltGame.frameImagesA);
        if (menuId == -1) {
            menuId = 0;
            menuIndex = 0;
            reload = true;
        }
        int currMenu = menuId;
        menuIndex = currMenu;
        menu.setPadding(6);
        menu.setScroll(0);
        if (reload) {
            menu.pages[currMenu].reset();
        }
        menu.setSpacing(5);
        switch (currMenu) {
            case 0:
                // Entry 2 shows GameConfig.soundItem, which onKeyPressed flips between 8 and
                // 9, so the entry follows the sound toggle.
                int[] displayToActionMap = {18, GameConfig.soundItem, 11, 19};
                int[] actionToDisplayMap = {-1, 0, 2, 3};
                int itemCount = displayToActionMap.length;
                menu.configure(currMenu, displayToActionMap, actionToDisplayMap, -1, -1, itemCount, -1, -1, -1, 1);
                menu.setItems(currMenu, displayToActionMap, itemCount);
                return;
            case 2:
                this.game.stopSound();
                // Number of info-text lines that fit: with a 320 px screen and 16 px lines, (320 -
                // 30) / (16 + 4) = 14.
                int visibleLines = (GameConfig.screenHeight - 30) / (GameConfig.lineHeight + (GameConfig.lineHeight >> 2));
                String infoText = TiltGame.textResources.getText(44);
                this.game.stage.setText(infoText, visibleLines, false);
                menu.configure(currMenu, null, null, 11, -1, 0, -1, 0, -1, 1);
                return;
            case 3:
                TiltGame.gameEngine.layoutText(TiltGame.renderer, TiltGame.textResources.getText(39), GameConfig.screenWidth - (MenuManager.padding << 2));
                TiltGame.renderer.setFontImages(TiltGame.frameImagesA);
                // The box is twice the line count times the height of "A", plus two paddings, and
                // is centred vertically. Three 12 px lines with padding 6 give 3 * 12 * 2 + 12 =
                // 84, placed at y (320 - 84) / 2 = 118 on a 320 px screen.
                MenuManager.boxHeight = (TiltGame.renderer.charHeight("A") * TiltGame.gameEngine.lineCount() << 1) + (MenuManager.padding << 1);
                MenuManager.boxY = (GameConfig.screenHeight - MenuManager.boxHeight) >> 1;
                menu.configure(currMenu, null, null, -1, -1, 0, -1, 0, 2, 3);
                return;
            default:
                return;
        }
    }

    /**
     * Handles a key in two stages. First it acts for the current state: menu navigation in state
     * 2, otherwise actions 21, 27 and 29 move between play and the message states. Then, for every
     * state, a key may resume a stopped game, and the swing keys start a held swing.
     */
    public final void onKeyPressed(int action) {
        stateSwitch:
        switch (GameConfig.gameState) {
            case 2: {
                GameScreen2 self = this;
                switch (action) {
                    case 1:
                    case 18:
                        menu.selectPrevious(menuIndex);
                        break;
                    case 6:
                    case 24:
                        menu.selectNext(menuIndex);
                        break;
                    case 21:
                    case 27: {
                        int action2 = action;
                        GameScreen2 host = self;
                        boolean skipNav = false;
                        // The page's selection is copied from TiltGame.selectedIndex before the
                        // chosen item's action is read.
                        menu.pages[menuIndex].selectedIndex = (byte) TiltGame.selectedIndex;
                        switch (menuIndex) {
                            case 0:
                                // On the root page, actions -1 and -2 do nothing. Actions 8 and 9
                                // toggle sound and swap GameConfig.soundItem. Action 18 stops
                                // GameConfig.flags, calls GameScreen.releaseImages and resumes
                                // play in state 4 without navigating.
                                if (menu.items[menu.pages[menuIndex].selectedIndex].action != -1 && menu.items[menu.pages[menuIndex].selectedIndex].action != -2) {
                                    switch (menu.items[menu.pages[menuIndex].selectedIndex].action) {
                                        case 8:
                                            GameConfig.soundItem = 9;
                                            TiltGame.soundOn = false;
                                            host.game.stopSound();
                                            break;
                                        case 9:
                                            GameConfig.soundItem = 8;
                                            TiltGame.soundOn = true;
                                            host.game.stopSound();
                                            host.game.playSoundEffect((byte) 2);
                                            break;
                                        case 18:
                                            skipNav = true;
                                            GameConfig.flags.stop();
                                            GameScreen.releaseImages();
                                            GameConfig.gameState = 4;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                break;
                            case 3:
                                // Here action2 is 21 or 27, so only 27 passes: it leaves for state
                                // 1 and releases the images. Action 21 breaks out of the whole
                                // state switch without navigating.
                                if (action2 != 8 && action2 != 21) {
                                    GameScreen.currentScreen = 0;
                                    GameConfig.menuSelection = 0;
                                    releaseImages();
                                    GameState.switchState(1, true);
                                    break;
                                }
                                break stateSwitch;
                            default:
                                break;
                        }
                        // Any other selection moves to the page's target, and the page is reset
                        // only when the target differs from the current page.
                        if (!skipNav && menu.hasTarget(menuIndex)) {
                            int navTarget = menu.getTarget(menuIndex);
                            boolean doReload = false;
                            if (navTarget != menuIndex) {
                                doReload = true;
                            }
                            host.changeMenu(navTarget, doReload);
                        }
                        break;
                    }
                    case 29: {
                        GameScreen2 host2 = self;
                        // Back on the root page resumes play and clears the pending slot and
                        // index. On any other page it returns to the parent page without resetting
                        // it.
                        if (menuIndex == 0) {
                            GameConfig.flags.stop();
                            GameConfig.gameState = 4;
                            GameConfig.pendingSlot = -1;
                            GameConfig.pendingIndex = -1;
                            break;
                        }
                        if (menu.hasParent(menuIndex)) {
                            host2.changeMenu(menu.getParent(menuIndex), false);
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            default: {
                GameScreen2 self2 = this;
                switch (action) {
                    case 21:
                        switch (GameConfig.gameState) {
                            // During play, 21 fires one shot unless the level has ended; this is
                            // separate from the auto-fire in tick.
                            case 4:
                                if (!levelEnded) {
                                    self2.fireProjectile();
                                }
                                break;
                            case 9:
                                // When Prefs.registered is not "YES", a dialog opens. If
                                // Prefs.promoUrl is non-empty, the scores key and value are added
                                // to it first.
                                if (!Prefs.registered.equals("YES")) {
                                    self2.config.dialog.open();
                                    if (Prefs.promoUrl != null && Prefs.promoUrl.length() > 0) {
                                        self2.config.dialog.addEntry(GameConfig.scores.key, new StringBuffer().append(GameConfig.scores.value).toString());
                                    }
                                    self2.config.dialog.show();
                                }
                                break;
                            case 11:
                                GameConfig.gameState = 12;
                                Animator.nextState = 12;
                                self2.hud.start();
                                break;
                            // The message states chain on this key. 18 goes to 26, and 26 goes to
                            // play in state 4 through restartLevel. 19 goes to 27 with
                            // showingIntro set, saving scores before restartLevel. 20 records the
                            // score, starts a new game and shows state 7.
                            case 18:
                                GameConfig.gameState = 26;
                                break;
                            case 19:
                                GameConfig.gameState = 27;
                                self2.showingIntro = true;
                                GameConfig.scores.save();
                                self2.restartLevel();
                                break;
                            case 20:
                                GameConfig.scores.setScore(score);
                                GameConfig.gameState = 7;
                                self2.startGame();
                                GameConfig.scores.save();
                                break;
                            case 25:
                                if (action != 21 && action != 8) {
                                    self2.showingIntro = true;
                                    GameConfig.gameState = 27;
                                }
                                break;
                            case 26:
                                GameConfig.gameState = 4;
                                self2.restartLevel();
                                break;
                            // In state 27 after the intro, scores are reset and play begins at
                            // GameConfig.chosenLevel, and restartLevel reloads the timer for that
                            // level. Without the intro flag, this key just resumes play.
                            case 27:
                                if (self2.showingIntro) {
                                    self2.showingIntro = false;
                                    GameConfig.scores.reset();
                                    level = (byte) GameConfig.chosenLevel;
                                    if (GameMIDlet.useAltTimes) {
                                        self2.timeLeft = Layout.timesAlt[level - 1];
                                    } else {
                                        self2.timeLeft = Layout.timesNormal[level - 1];
                                    }
                                    self2.restartLevel();
                                    GameConfig.gameState = 4;
                                    break;
                                }
                                GameConfig.gameState = 4;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 27:
                        switch (GameConfig.gameState) {
                            // During play, 27 pauses to menu state 2 while the level runs. After
                            // the level has ended, it acts only when the score is 0: level goes
                            // back to 1, this screen's images are released, GameScreen.loadImages
                            // runs, scores are saved and the game switches to state 1.
                            case 4:
                                if (!levelEnded) {
                                    GameConfig.gameState = 2;
                                    break;
                                }
                                if (score == 0) {
                                    level = 1;
                                    score = 0;
                                    releaseImages();
                                    GameScreen.loadImages();
                                    GameConfig.scores.save();
                                    GameState.switchState(1, true);
                                    GameConfig.startLevel = 1;
                                }
                                break;
                            case 9:
                                if (!Prefs.registered.equals("YES")) {
                                    self2.config.dialog.open();
                                    if (Prefs.promoUrl != null && Prefs.promoUrl.length() > 0) {
                                        self2.config.dialog.addEntry(GameConfig.scores.key, new StringBuffer().append(GameConfig.scores.value).toString());
                                    }
                                    self2.config.dialog.show();
                                }
                                break;
                            case 11:
                                GameConfig.gameState = 12;
                                Animator.nextState = 12;
                                self2.hud.start();
                                break;
                            case 18:
                                GameConfig.gameState = 26;
                                break;
                            // Unlike 21, action 27 in state 19 does not save scores first, and in
                            // state 20 it saves nothing.
                            case 19:
                                GameConfig.gameState = 27;
                                self2.showingIntro = true;
                                self2.restartLevel();
                                break;
                            case 20:
                                GameConfig.scores.setScore(score);
                                GameConfig.gameState = 7;
                                self2.startGame();
                                break;
                            case 25:
                                // action is 27 in this branch, so this test always passes.
                                if (action != 21 && action != 8) {
                                    self2.showingIntro = true;
                                    GameConfig.gameState = 27;
                                }
                                break;
                            case 26:
                                GameConfig.gameState = 4;
                                self2.restartLevel();
                                break;
                            case 27:
                                if (self2.showingIntro) {
                                    self2.showingIntro = false;
                                    GameConfig.scores.reset();
                                    // chosenLevel is used unless both it and level are 1 or below,
                                    // in which case level is set to 1.
                                    if (level <= 1 && GameConfig.chosenLevel <= 1) {
                                        level = 1;
                                    } else {
                                        level = (byte) GameConfig.chosenLevel;
                                    }
                                    if (GameMIDlet.useAltTimes) {
                                        self2.timeLeft = Layout.timesAlt[level - 1];
                                    } else {
                                        self2.timeLeft = Layout.timesNormal[level - 1];
                                    }
                                    self2.restartLevel();
                                    GameConfig.gameState = 4;
                                    break;
                                }
                                GameConfig.gameState = 4;
                                break;
                            default:
                                break;
                        }
                        break;
                    // Back from states 9, 12 and 19 clears the session counter and the HUD
                    // message, marks the session ready and goes to state 1; state 11 goes there
                    // without touching the session. State 25 saves scores and moves to 27, and
                    // state 27 starts a fresh game at level 1.
                    case 29:
                        switch (GameConfig.gameState) {
                            case 9:
                                GameConfig.sessionTicks = 0;
                                self2.hud.active = false;
                                self2.hud.message = null;
                                GameConfig.sessionReady = true;
                                GameScreen.currentScreen = 0;
                                GameConfig.menuSelection = 0;
                                GameState.switchState(1, true);
                                break;
                            case 11:
                                GameScreen.currentScreen = 0;
                                GameConfig.menuSelection = 0;
                                GameState.switchState(1, true);
                                break;
                            case 12:
                                GameConfig.sessionTicks = 0;
                                self2.hud.active = false;
                                self2.hud.message = null;
                                GameConfig.sessionReady = true;
                                GameScreen.currentScreen = 0;
                                GameConfig.menuSelection = 0;
                                GameState.switchState(1, true);
                                break;
                            case 19:
                                GameConfig.sessionTicks = 0;
                                self2.hud.active = false;
                                self2.hud.message = null;
                                GameConfig.sessionReady = true;
                                GameScreen.currentScreen = 0;
                                GameConfig.menuSelection = 0;
                                GameState.switchState(1, true);
                                break;
                            case 25:
                                GameConfig.gameState = 27;
                                GameConfig.scores.save();
                                break;
                            case 27:
                                self2.startGame();
                                GameConfig.gameState = 4;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
        }
        // This part runs for every state, including after break stateSwitch. A key other than 27
        // restarts a stopped tick unless the level has ended. That key is then used up, so it does
        // not also swing.
        if (!levelEnded && action != 27 && !running) {
            running = true;
            return;
        }
        // Actions 2 and 20 swing left, and 5 and 22 swing right. Each swings once straight away
        // and marks the swing held, so tick repeats it every frame until onKeyReleased.
        switch (action) {
            case 2:
            case 20:
                this.swingDirection = 1;
                this.swinging = true;
                this.swingStarted = false;
                // swinging was set on the line above, so the swing always happens.
                if (this.swinging) {
                    this.pendulum.swingLeft();
                    return;
                }
                return;
            case 5:
            case 22:
                this.swingDirection = 2;
                this.swinging = true;
                this.swingStarted = false;
                if (this.swinging) {
                    this.pendulum.swingRight();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public static void clearEvents(int event) {
    }

    public final void onKeyReleased(int action) {
        // Actions 2/20 and 5/22 stop the continuous swing begun in onKeyPressed. Actions 1 and 6
        // show or hide the info text only while menu 2 is open.
        switch (action) {
            case 1:
                if (menuIndex == 2) {
                    this.game.stage.setVisible(true);
                    return;
                }
                return;
            case 2:
            case 20:
                this.swinging = false;
                this.swingStarted = false;
                return;
            case 5:
            case 22:
                this.swinging = false;
                this.swingStarted = false;
                return;
            case 6:
                if (menuIndex == 2) {
                    this.game.stage.setVisible(false);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Clears the screen to white and draws the scenery. It then draws a rounded outer panel and,
     * inset by 2 px, an inner panel in a second colour. With contentHeight 40, Layout.panelPadding
     * 10 and a 320 px screen, the outer panel is 50 px high at y 135 and the inner one 46 px high
     * at y 137.
     */
    private void drawPanel(Graphics graphics, int contentHeight) {
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
        graphics.setColor(0, 0, 0);
        // The anchor value 36 equals Graphics.BOTTOM | Graphics.LEFT. The ground is given the
        // screen height as its y, and the background is given the ground's top plus
        // Layout.groundOffset.
        Draw.draw(graphics, backgroundImage, 0, (GameConfig.screenHeight - groundImage.getHeight()) + Layout.groundOffset, 36);
        Draw.draw(graphics, groundImage, 0, GameConfig.screenHeight, 36);
        int panelHeight = contentHeight + Layout.panelPadding;
        int innerHeight = panelHeight - 4;
        int topY = (GameConfig.screenHeight - Layout.panelPadding - contentHeight) >> 1;
        graphics.setColor(10263204);
        graphics.fillRoundRect(Layout.marginX, topY, GameConfig.screenWidth - (Layout.marginX << 1), panelHeight, Layout.cornerRadius, Layout.cornerRadius);
        graphics.setColor(1777442);
        graphics.fillRoundRect(Layout.innerMarginX, topY + 2, GameConfig.screenWidth - (Layout.innerMarginX << 1), innerHeight, Layout.cornerRadius, Layout.cornerRadius);
    }

    /**
     * Draws the panel with text 56 when chosenLevel is above 8 and text 55 otherwise, laid out
     * like the state 25 message.
     */
    private void drawIntro(Graphics g) {
        if (skipFrame) {
            skipFrame = false;
            return;
        }
        drawPanel(g, this.panelHeight);
        TiltGame.renderer.setFontImages(TiltGame.frameImagesA);
        if (GameConfig.chosenLevel > 8) {
            TiltGame.gameEngine.layoutText(TiltGame.renderer, TiltGame.textResources.getText(56), (GameConfig.screenWidth - (Layout.marginX << 1)) - 10);
            int lineCount = (GameConfig.margin << 1) + TiltGame.gameEngine.fontHeight();
            int startY = (GameConfig.screenHeight >> 1) - (lineCount >> 1);
            TiltGame.gameEngine.drawText(g, (GameConfig.screenWidth - TiltGame.gameEngine.fontWidth()) >> 1, startY + TiltGame.renderer.charWidth('R'), 17);
            return;
        }
        TiltGame.gameEngine.layoutText(TiltGame.renderer, TiltGame.textResources.getText(55), (GameConfig.screenWidth - (Layout.marginX << 1)) - 10);
        int lineCount2 = (GameConfig.margin << 1) + TiltGame.gameEngine.fontHeight();
        int startY2 = (GameConfig.screenHeight >> 1) - (lineCount2 >> 1);
        TiltGame.gameEngine.drawText(g, (GameConfig.screenWidth - TiltGame.gameEngine.fontWidth()) >> 1, startY2 + TiltGame.renderer.charWidth('R'), 17);
    }

    /**
     * Paints the play field. After the scenery, a running level draws the shooter, rocks, landed
     * and falling drops, explosions, enemies, bombs and the HUD with score and time, while an
     * ended level draws only the score. It also changes state: it ends the level when the pendulum
     * stops reporting finished, and it moves to state 19 once levelEnded is set.
     */
    private void draw(Graphics graphics) {
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
        graphics.setColor(0, 0, 0);
        Draw.draw(graphics, backgroundImage, 0, (GameConfig.screenHeight - groundImage.getHeight()) + Layout.groundOffset, 36);
        Draw.draw(graphics, groundImage, 0, GameConfig.screenHeight, 36);
        // Levels 3 and 7 load no cloud images, so clouds are skipped there.
        if (level != 3 && level != 7) {
            Draw.draw(graphics, cloudImageA, this.cloudAX, hudImage.getHeight(), 20);
            Draw.draw(graphics, cloudImageB, this.cloudBX, hudImage.getHeight() + cloudImageA.getHeight(), 20);
        }
        if (levelEnded && score == 0) {
            GameConfig.gameState = 19;
        }
        if (!levelEnded) {
            drawProjectiles(graphics);
            // While pendulum.finished holds, the shooter is drawn alive with its ball cell from
            // explosionSheet. Otherwise the dead image is drawn and the level ends.
            if (this.pendulum.finished) {
                drawProjectiles(graphics);
                Draw.draw(graphics, shooterImage, this.pendulum.originX, this.pendulum.originY, 20);
                // explosionSheet is split into 8 cells across and 2 rows, and the clip shows one
                // cell; the sheet is slid left to bring the wanted cell under the clip. From angle
                // 90 up, the top row is used at the right offset with cell (angle - 90) / 10, so
                // 120 gives cell 3. Below 90, the bottom row is used with cell 1 + (angle - 20) /
                // 10, so 50 gives cell 4.
                if (this.pendulum.angle >= 90) {
                    int frame = (this.pendulum.angle - 90) / 10;
                    graphics.setClip(this.pendulum.originX + Layout.rightBallX, this.pendulum.originY - Layout.ballY, explosionSheet.getWidth() / 8, explosionSheet.getHeight() / 2);
                    Draw.draw(graphics, explosionSheet, ((-1 * frame) * explosionSheet.getWidth() / 8) + this.pendulum.originX + Layout.rightBallX, this.pendulum.originY - Layout.ballY, 20);
                } else {
                    int frame2 = (this.pendulum.angle - 20) / 10;
                    graphics.setClip(this.pendulum.originX - Layout.leftBallX, this.pendulum.originY - Layout.ballY, explosionSheet.getWidth() / 8, explosionSheet.getHeight() / 2);
                    Draw.draw(graphics, explosionSheet, ((-1 * (explosionSheet.getWidth() / 8 + (frame2 * explosionSheet.getWidth() / 8))) + this.pendulum.originX) - Layout.leftBallX, (-explosionSheet.getHeight() / 2) + this.pendulum.originY - Layout.ballY, 20);
                }
                // The clip has to be reset here; otherwise everything drawn afterwards would be
                // cut to the ball cell.
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                Draw.draw(graphics, shooterArmImage, this.pendulum.originX + Layout.sparkX, this.pendulum.originY + Layout.sparkY, 20);
            } else {
                Draw.draw(graphics, shooterDeadImage, this.pendulum.originX, this.pendulum.originY, 20);
                levelEnded = true;
            }
            GameScreen2 self = this;
            for (int i = 0; i < self.rockCount; i++) {
                if (self.rocks[i].active) {
                    Rock rock = self.rocks[i];
                    Graphics gfx = graphics;
                    Rock rockRef = rock;
                    if (rock.kind == 1) {
                        Draw.draw(gfx, dropAltImage, rockRef.x, rockRef.y, 20);
                    } else {
                        Draw.draw(gfx, dropImage, rockRef.x, rockRef.y, 20);
                    }
                }
            }
            for (int i2 = 0; i2 < self.dropCount; i2++) {
                if (self.drops[i2].landed) {
                    Drop drop = self.drops[i2];
                    Graphics gfx2 = graphics;
                    Drop dropRef = drop;
                    // A landed drop picks the left sprite only when its side is exactly "left";
                    // any other value draws the right sprite.
                    if (drop.side.equals("left")) {
                        Draw.draw(gfx2, leftSprite, dropRef.x, dropRef.y, 20);
                    } else {
                        Draw.draw(gfx2, rightSprite, dropRef.x, dropRef.y, 20);
                    }
                }
            }
            for (int i3 = 0; i3 < self.dropCount; i3++) {
                if (self.drops[i3].inUse && !self.drops[i3].landed) {
                    if (self.drops[i3].spinning) {
                        // A spinning drop whose y is above screenWidth / 3 uses the alternate
                        // falling image.
                        if (self.drops[i3].y < GameConfig.screenWidth / 3) {
                            Draw.draw(graphics, fallingAltImage, self.drops[i3].x, self.drops[i3].y, 20);
                        } else {
                            Draw.draw(graphics, fallingImage, self.drops[i3].x, self.drops[i3].y, 20);
                        }
                    } else {
                        Draw.draw(graphics, balloonImage, self.drops[i3].x, self.drops[i3].y, 20);
                    }
                }
            }
            for (int i4 = 0; i4 < self.explosionCount; i4++) {
                if (self.explosions[i4].active) {
                    try {
                        // An exception while drawing one explosion is caught, so the rest of the
                        // frame still draws.
                        Draw.draw(graphics, frames[self.explosions[i4].frame], self.explosions[i4].x, self.explosions[i4].y, 20);
                    } catch (Exception ignored) {
                    }
                }
            }
            for (int i5 = 0; i5 < self.enemyCount; i5++) {
                if (self.enemies[i5].active || self.finished) {
                    Enemy enemy = self.enemies[i5];
                    Graphics gfx3 = graphics;
                    Enemy enemyRef = enemy;
                    if (enemy.kind == 1) {
                        Draw.draw(gfx3, enemyImageB, enemyRef.x, enemyRef.y, 20);
                    } else {
                        Draw.draw(gfx3, enemyImageA, enemyRef.x, enemyRef.y, 20);
                    }
                }
            }
            for (int i6 = 0; i6 < self.bombCount; i6++) {
                if (self.bombs[i6].active || self.finished) {
                    self.bombs[i6].draw(graphics);
                }
            }
            Draw.draw(graphics, hudImage, 0, 0, 20);
            TiltGame.renderer.setFontImages(TiltGame.frameImagesA);
            // The score is drawn with a leading space, centred Layout.scoreX away from the screen
            // middle. The time left is drawn at Layout.timeX, Layout.timeY.
            TiltGame.renderer.drawText(graphics, new StringBuffer(" ").append(score).toString(), (GameConfig.screenWidth >> 1) + Layout.scoreX, Layout.scoreY, 17);
            TiltGame.renderer.setFontImages(TiltGame.frameImagesA);
            TiltGame.renderer.drawText(graphics, new StringBuffer().append(this.timeLeft).toString(), Layout.timeX, Layout.timeY, 17);
        } else {
            TiltGame.renderer.setFontImages(TiltGame.frameImagesA);
            TiltGame.renderer.drawText(graphics, new StringBuffer(" ").append(score).toString(), (GameConfig.screenWidth >> 1) + Layout.scoreX, Layout.scoreY, 17);
            // A positive score goes to state 19 immediately. A score of 0 also reaches state 19
            // through the test near the top of this method, and for this frame it shows text 49 on
            // a panel.
            if (score > 0) {
                GameConfig.gameState = 19;
            } else {
                drawPanel(graphics, this.panelHeight);
                TiltGame.renderer.setFontImages(TiltGame.frameImagesA);
                TiltGame.renderer.drawText(graphics, TiltGame.textResources.getText(49), GameConfig.screenWidth >> 1, (GameConfig.screenHeight - GameConfig.lineHeight) >> 1, 17);
            }
        }
        // xPositions and yPositions are recomputed from sprite sizes on every frame, so sprites
        // must be loaded before the first draw. Below a screen height of 428, slots 2 and 3 sit
        // one bar height plus one title height above the bottom; from 428 up, they sit two bar
        // heights above it. With height 320, barHeight 30 and titleHeight 20, their y is 270.
        Graphics g = graphics;
        GameScreen2 gameScreen2 = this;
        titleHeight = sprites[5].width();
        barHeight = sprites[1].width();
        barWidth = sprites[1].height();
        hudHeight = hudImage.getHeight();
        if (GameConfig.screenHeight < 428) {
            xPositions[2] = 0;
            yPositions[2] = (GameConfig.screenHeight - barHeight) - titleHeight;
            xPositions[3] = GameConfig.screenWidth - barWidth;
            yPositions[3] = (GameConfig.screenHeight - barHeight) - titleHeight;
        } else {
            xPositions[2] = 0;
            yPositions[2] = GameConfig.screenHeight - (barHeight << 1);
            xPositions[3] = GameConfig.screenWidth - barWidth;
            yPositions[3] = GameConfig.screenHeight - (barHeight << 1);
        }
        xPositions[4] = 0;
        yPositions[4] = 0;
        // Slot 5, 50 px in from the right edge and just below the HUD bar, places the overlay
        // image drawn next.
        xPositions[5] = GameConfig.screenWidth - 50;
        yPositions[5] = 0 + hudHeight;
        g.setColor(255, 255, 255);
        Draw.draw(g, gameScreen2.overlayImage, xPositions[5], yPositions[5], 20);
    }
}
