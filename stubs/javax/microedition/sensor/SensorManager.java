// Stand-in for the device's JSR-256 sensor API (javax.microedition.sensor), which the host does not
// serve: only the members the game calls. The emulated device has one "acceleration" sensor when
// the system property accelerometer.readings names a file of readings, one "x y" line each (axis
// values in m/s^2); lines appended while the game runs are delivered as they come. With no such
// property the device has no sensors. Connector.open of the sensor's URL gives its connection
// (org.microemu.cldc.sensor.Connection).
package javax.microedition.sensor;

public final class SensorManager
{
    public static final String READINGS = "accelerometer.readings";
    private static final String QUANTITY = "acceleration";

    private SensorManager()
    {
    }

    public static SensorInfo[] findSensors(String quantity, String contextType)
    {
        if (System.getProperty(READINGS, "").length() == 0 || (quantity != null && !quantity.equals(QUANTITY)))
            return new SensorInfo[0];
        return new SensorInfo[] { new SensorInfo()
        {
            public String getUrl()
            {
                return "sensor:" + QUANTITY;
            }
        } };
    }
}
