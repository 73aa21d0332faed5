// Stand-in for MagicIndicator's PositionData (the app's renamed copy): where one tab and its content sit in the tab row.
package tabmodel;

public class TabBounds {
    public int left;
    public int top;
    public int right;
    /** Left and right edges of the tab's content (its text), inside left..right. */
    public int innerLeft;
    public int innerRight;

    public int width() {
        return right - left;
    }
}
