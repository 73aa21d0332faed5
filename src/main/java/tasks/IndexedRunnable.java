package tasks;

import weather3.WeatherListener;

/**
 * Delayed steps with a target and an argument, merged into one class; the type says which one runs.
 */
public final class IndexedRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public IndexedRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (type) {
            case 3:
                // Location is off on the weather screen: the weather is still asked for, without
                // coordinates, so the server places the user by region.
                ((WeatherListener) argument).onWeatherLoaded(null, false);
                break;
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
