package app.remoteconfig;

public final class UserProfile {
    // Fields used in key decoration and condition matching

    // APP's region
    public String region;
    // build channel
    public String buildChannel;
    // install time stamp of application, time is maintained in
    // milliseconds
    public long freshInstallTime;
    // version code of the application at first installation
    public int freshInstallVersionCode;
    // random number matched against range conditions
    public int randomNumber;
    // channel on fresh install
    public String firstOpenChannel;
}
