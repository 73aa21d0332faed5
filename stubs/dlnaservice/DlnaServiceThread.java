// Stand-in for the DLNA search thread: repeats the (empty) search while running, woken by notifyAll.
package dlnaservice;

import dlnacore.DlnaService;

public final class DlnaServiceThread extends Thread {
    public static final Object lock = new Object();
    public volatile boolean running;
    public DlnaService service;
    /** Search rounds since the last restart; the wait grows with it. */
    public int counter;

    @Override
    public void run() {
        while (running) {
            synchronized (this) {
                if (service != null && !service.shutdown) {
                    service.search();
                }
                counter++;
                try {
                    wait(Math.min(counter, 6) * 5000L);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
