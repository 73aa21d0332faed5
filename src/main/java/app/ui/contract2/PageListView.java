package app.ui.contract2;

import android.content.Context;

import app.launcher.LaunchableApp;

import java.util.List;

import mvpview.BaseView;

/**
 * View contract that refreshes, shows loading, replaces its items with a list of LaunchableApp
 * entries and exposes a Context.
 */
public interface PageListView extends BaseView {
    
    /**
     * 刷新数据
     */
    void refresh();
    
    /**
     * 显示加载中
     */
    void showLoading();
    
    void setItems(final List<LaunchableApp> data);
    
    
    Context getContext();
}
