// Stand-in for Firebase datatransport's Clock: the time the scheduler and event store read.
package time;

public interface Clock {
    long getTime();
}
