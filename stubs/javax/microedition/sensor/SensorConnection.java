// Stand-in for the device's JSR-256 sensor API: only the members the game calls.
package javax.microedition.sensor;

import javax.microedition.io.Connection;

public interface SensorConnection extends Connection
{
    /** Delivers every bufferSize readings to the listener, on a thread of the connection's. */
    void setDataListener(DataListener listener, int bufferSize);
}
