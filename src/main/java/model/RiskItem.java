package model;

/** The result of one Wi-Fi security check: state 0 is safe, 1 a risk; message says what was found. */
public final class RiskItem {
    public final int state;
    public final String message;

    public RiskItem(int state, String message) {
        this.state = state;
        this.message = message;
    }
}
