package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * The saved game, kept in a record store: the level the play screen is on and the score it has.
 * Loading and saving also set what Play and the level screens read (startLevel, savedScore,
 * chosenLevel, startScore). value is the final score the end of the game shows under key.
 */
public final class Scores
{
    static final String STORE = "TiltGame";
    public String key = "Score";
    public int value;

    /** Reads the saved game; with none, the game starts at level 1 with no score. */
    public void load()
    {
        int level = 1;
        int score = 0;
        try
        {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            if (store.getNumRecords() > 0)
            {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                level = in.readInt();
                score = in.readInt();
            }
            store.closeRecordStore();
        }
        catch (Exception e)
        {
        }
        set(level, score);
    }

    /** Keeps the play screen's level and score. */
    public void save()
    {
        set(GameScreen2.level, GameScreen2.score);
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(GameScreen2.level);
            out.writeInt(GameScreen2.score);
            byte[] record = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            if (store.getNumRecords() == 0)
                store.addRecord(record, 0, record.length);
            else
                store.setRecord(1, record, 0, record.length);
            store.closeRecordStore();
        }
        catch (Exception e)
        {
        }
    }

    private static void set(int level, int score)
    {
        GameConfig.startLevel = GameConfig.chosenLevel = level;
        GameConfig.savedScore = GameConfig.startScore = score;
    }

    public void setScore(int score)
    {
        this.value = score;
    }

    public void reset()
    {
        this.value = 0;
    }

    /** The final score on the end-of-game frame (state 7). */
    public void draw(Graphics g)
    {
        int y = GameConfig.screenHeight >> 1;
        TiltGame.renderer.drawText(g, this.key, GameConfig.screenWidth >> 1, y - GameConfig.lineHeight, Graphics.HCENTER | Graphics.TOP);
        TiltGame.renderer.drawText(g, String.valueOf(this.value), GameConfig.screenWidth >> 1, y, Graphics.HCENTER | Graphics.TOP);
    }

    /** State 9: the thanks and the final score, with the dialog on the left soft key and the main menu on the right. */
    public void draw(Graphics g, int state)
    {
        GameConfig.drawFrame(g);
        draw(g);
        TiltGame.renderer.drawText(g, TiltGame.textResources.getText(41), GameConfig.screenWidth >> 1, GameConfig.screenHeight >> 2, Graphics.HCENTER | Graphics.TOP);
        GameState.sharedConfig.drawFrame(2, 5, g);
    }
}
