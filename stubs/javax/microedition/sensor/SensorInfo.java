// Stand-in for the device's JSR-256 sensor API (javax.microedition.sensor), which the host does not
// serve: only the members the game calls. See SensorManager.
package javax.microedition.sensor;

public interface SensorInfo
{
    String getUrl();
}
