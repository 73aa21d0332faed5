/*
 * Base for providers without selection: nothing is selectable or selected, the count is zero and
 * setSelected is ignored.
 */
package photoview;

public abstract class BasePhotoProvider implements PhotoProvider {

    @Override
    public int getSelectedCount() {
        return 0;
    }

    @Override
    public void setSelected(int position, boolean selected) {}

    @Override
    public boolean isSelected(int position) {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
