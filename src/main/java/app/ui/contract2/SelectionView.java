package app.ui.contract2;

import app.launcher.LaunchableApp;

import app.base.presenter.PresenterLifecycle;

import java.util.HashSet;

/**
 * Lifecycle-aware contract for selection mode: toggle one LaunchableApp, replace the whole
 * selected set, or leave the mode.
 */
public interface SelectionView extends PresenterLifecycle {
	
	/**
	 * 切换选中状态
	 */
	void toggleItem(final LaunchableApp item);

	/**
	 * 设置选中项
	 */
	void setSelectedItems(final HashSet selectedItems);

	/**
	 * 结束选择模式
	 */
	void exitSelectionMode();
}
