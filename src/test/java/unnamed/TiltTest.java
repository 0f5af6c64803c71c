package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.microedition.sensor.ChannelInfo;
import javax.microedition.sensor.Data;

import org.junit.BeforeClass;
import org.junit.Test;

/** J17: readings of the accelerometer stand-in swing the shooter in play only, and only with tilt on. */
public class TiltTest
{
    static File readings;

    @BeforeClass
    public static void startWithAnAccelerometer() throws IOException
    {
        readings = File.createTempFile("readings", ".txt");
        readings.deleteOnExit();
        System.setProperty("accelerometer.readings", readings.getPath());
        Game.toMainMenu(false);
    }

    static void feed(String... lines) throws IOException
    {
        FileWriter out = new FileWriter(readings, true);
        for (String line : lines)
            out.write(line + "\n");
        out.close();
    }

    /** Frames until the angle changes or a second has passed; the readings come on the sensor's thread. */
    static int angleAfterReadings(Pendulum shooter) throws InterruptedException
    {
        int angle = shooter.angle;
        for (int i = 0; i < 50 && shooter.angle == angle; i++)
        {
            Thread.sleep(20);
            Game.frame();
        }
        return shooter.angle;
    }

    @Test
    public void readingsSwingTheShooterInPlayOnlyAndNotWithTiltOff() throws Exception
    {
        assertTrue(TiltGame.sensorEnabled);
        // outside play readings do nothing: the menu's selection stays
        feed("0 0", "0 0", "0 5", "0 5");
        Thread.sleep(300);
        Game.frame();
        assertEquals(0, TiltGame.selectedIndex);
        Game.key(Game.fire());
        Game.key(Game.fire());
        assertEquals(4, GameConfig.gameState);
        Game.set(Game.canvas.overlay, "spawnInterval", Integer.valueOf(1000));
        Pendulum shooter = (Pendulum) Game.get(Game.canvas.overlay, "pendulum");
        // the first reading in play is the level; a lower x swings right, a higher one left
        feed("0 0", "0 0", "-3 0", "-3 0");
        assertTrue(angleAfterReadings(shooter) > 90);
        feed("4 0", "4 0", "4 0", "4 0");
        int angle = shooter.angle;
        assertTrue(angleAfterReadings(shooter) < angle);
        Thread.sleep(300);
        Game.frames(2);
        // tilt off in the options
        TiltGame.sensorEnabled = false;
        angle = shooter.angle;
        feed("-3 0", "-3 0", "-3 0", "-3 0");
        assertEquals(angle, angleAfterReadings(shooter));
        // a device that reports int channels: its values are read as ints alone
        TiltGame.sensorEnabled = true;
        Data[] lowerX = { intChannel(-3), intChannel(0) };
        Game.canvas.dataReceived(null, lowerX, false);
        Game.canvas.dataReceived(null, lowerX, false);
        assertTrue(angleAfterReadings(shooter) > angle);
    }

    static Data intChannel(final int value)
    {
        return new Data()
        {
            public ChannelInfo getChannelInfo()
            {
                return new ChannelInfo()
                {
                    public int getDataType()
                    {
                        return TYPE_INT;
                    }
                };
            }

            public int[] getIntValues()
            {
                return new int[] { value };
            }

            public double[] getDoubleValues()
            {
                throw new IllegalStateException("an int channel");
            }
        };
    }
}
