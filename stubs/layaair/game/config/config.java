/* Stand-in for the engine's settings: key=value lines read from the app's config.ini. */
package layaair.game.config;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class config {
    private static final config sInstance = new config();
    private Properties mProperties = new Properties();
    /** From CheckNetwork: anything but "0" makes the app check the network before it starts. */
    public boolean m_bCheckNetwork = true;

    public static config GetInstance() {
        return sInstance;
    }

    public void init(InputStream is) {
        if (is == null) return;
        Properties properties = new Properties();
        try {
            properties.load(is);
            is.close();
        } catch (IOException e) {
            Log.e("config", "config.ini unreadable", e);
            return;
        }
        mProperties = properties;
        m_bCheckNetwork = !"0".equals(getProperty("CheckNetwork", "1"));
        Log.i("config", "read " + mProperties);
    }

    public String getProperty(String key, String defaultValue) {
        return mProperties.getProperty(key, defaultValue);
    }
}
