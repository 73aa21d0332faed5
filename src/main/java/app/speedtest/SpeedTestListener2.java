/*
 * Main-thread callbacks for the trace request's parsed result or end.
 */
package app.speedtest;

import display.model.ServiceHolder;

public interface SpeedTestListener2
{
    void onTestResult(ServiceHolder serviceHolder);

    void onTestFinished();
}
