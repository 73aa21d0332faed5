package alarm;

import app.core3.Logger2;

/** Log tag of the exact-alarm permission checks (the app diary's daily report needs the alarm). */
public final class ExactAlarmHelper {
    public static final Logger2 LOG = new Logger2("ExactAlarmHelper");

    private ExactAlarmHelper() {
    }
}
