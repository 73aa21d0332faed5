package nc;

import android.content.Context;
import android.net.wifi.WifiManager;

@Deprecated
public final class e3_2 {
    public e3_2(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
    }
}
