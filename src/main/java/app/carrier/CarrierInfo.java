package app.carrier;

import android.content.Context;
import android.telephony.TelephonyManager;
import com.google.googlenav.common.Config;

/** The mobile network the device is on. */
public final class CarrierInfo {
  private CarrierInfo() {}

  /** The mobile country code of the current network operator, or -1 when none is known. */
  public static int getOperatorCode() {
    Config config = Config.getInstance();
    TelephonyManager telephony = config == null ? null
        : (TelephonyManager) config.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    String operator = telephony == null ? null : telephony.getNetworkOperator();
    if (operator == null || operator.length() < 3) {
      return -1;
    }
    try {
      return Integer.parseInt(operator.substring(0, 3));
    } catch (NumberFormatException e) {
      return -1;
    }
  }
}
