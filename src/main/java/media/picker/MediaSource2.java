package media.picker;

import base.BaseView;

/**
 * Adds no members of its own to BaseView.
 */
public interface MediaSource2 extends BaseView {}
