// Stand-in for the device's JSR-256 sensor API: only the members the game calls.
package javax.microedition.sensor;

/** The values of one channel in one delivery. */
public interface Data
{
    ChannelInfo getChannelInfo();

    int[] getIntValues();

    double[] getDoubleValues();
}
