package app.remoteconfig;

public final class ConfigController extends androidx.work.m {
    public ConfigController() {
        super(0);
    }
}
