// Stand-in for the BidMachine SDK's Executable: a callback that receives one value.
package io.bidmachine;

public interface Executable<T> {
    void execute(T value);
}
