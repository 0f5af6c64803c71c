// Stand-in for the device's JSR-256 sensor API: only the members the game calls.
package javax.microedition.sensor;

public interface ChannelInfo
{
    int TYPE_DOUBLE = 1;
    int TYPE_INT = 2;

    int getDataType();
}
