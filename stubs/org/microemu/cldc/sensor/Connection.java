// Stand-in for the device's accelerometer: the connection the host's Connector.open gives for a
// "sensor:" URL (the host looks up org.microemu.cldc.<scheme>.Connection). It reads the readings
// file named by the system property accelerometer.readings, following it as lines are appended,
// and hands each "x y" line to the data listener as two double channels, x then y.
package org.microemu.cldc.sensor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.microedition.sensor.ChannelInfo;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.SensorConnection;
import javax.microedition.sensor.SensorManager;

import org.microemu.cldc.ClosedConnection;

public final class Connection implements ClosedConnection, SensorConnection
{
    private static final ChannelInfo DOUBLE_CHANNEL = new ChannelInfo()
    {
        public int getDataType()
        {
            return TYPE_DOUBLE;
        }
    };
    private volatile boolean open;

    public javax.microedition.io.Connection open(String name) throws IOException
    {
        if (!name.equals("sensor:acceleration") || System.getProperty(SensorManager.READINGS, "").length() == 0)
            throw new IOException("no sensor " + name);
        this.open = true;
        return this;
    }

    public void close()
    {
        this.open = false;
    }

    /**
     * bufferSize is ignored here: each line is delivered in its own call with one value per
     * channel, unlike JSR-256, where each delivery carries bufferSize values per channel.
     */
    public void setDataListener(final DataListener listener, int bufferSize)
    {
        Thread reader = new Thread()
        {
            public void run()
            {
                follow(listener);
            }
        };
        reader.setDaemon(true);
        reader.start();
    }

    private void follow(DataListener listener)
    {
        try
        {
            BufferedReader in = new BufferedReader(new FileReader(System.getProperty(SensorManager.READINGS)));
            while (this.open)
            {
                String line = in.readLine();
                if (line == null)
                {
                    Thread.sleep(50);
                    continue;
                }
                String[] axes = line.trim().split("\\s+");
                if (axes.length >= 2)
                    listener.dataReceived(this, new Data[] { channel(Double.parseDouble(axes[0])), channel(Double.parseDouble(axes[1])) }, false);
            }
            in.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private static Data channel(final double value)
    {
        return new Data()
        {
            public ChannelInfo getChannelInfo()
            {
                return DOUBLE_CHANNEL;
            }

            public int[] getIntValues()
            {
                throw new IllegalStateException("a double channel");
            }

            public double[] getDoubleValues()
            {
                return new double[] { value };
            }
        };
    }
}
