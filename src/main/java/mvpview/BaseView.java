package mvpview;

import android.content.Context;

/**
 * The screen side of a presenter: an activity or fragment that a presenter is attached to. The
 * presenter reaches resources and services through its context.
 */
public interface BaseView {
    Context getContext();
}
