// Stand-in for the BidMachine SDK: no ad ever loads.
package io.bidmachine.utils.task;

public interface TaskManager {
    void execute(Runnable task);
}
