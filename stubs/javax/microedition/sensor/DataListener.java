// Stand-in for the device's JSR-256 sensor API: only the members the game calls.
package javax.microedition.sensor;

public interface DataListener
{
    void dataReceived(SensorConnection sensor, Data[] data, boolean isDataLost);
}
