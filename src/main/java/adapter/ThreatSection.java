/*
 * Section whose rows are the entries of threats, counting zero while that list is null.
 */
package adapter;

import java.util.ArrayList;

public final class ThreatSection extends Section {
    public ArrayList threats;

    @Override
    public final int getItemCount() {
        if (this.threats == null) {
            return 0;
        }
        return this.threats.size();
    }
}
