/*
 * Base group type whose item count is final and always zero.
 */
package app.applock.ui;

public class AbstractItem extends AbstractListAdapter {

    @Override
    public final int getItemCount() {
        return 0;
    }
}
