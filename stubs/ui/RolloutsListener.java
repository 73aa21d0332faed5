// Stand-in for Firebase Remote Config internals: nothing is ever fetched or activated here.
package ui;

public interface RolloutsListener {
    void onRolloutsStateChanged(RolloutsState state);
}
