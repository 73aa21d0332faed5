/*
 * A marker interface that adds no members to BaseView.
 */
package media.picker;

import mvpview.BaseView;

public interface MediaSource2 extends BaseView {}
