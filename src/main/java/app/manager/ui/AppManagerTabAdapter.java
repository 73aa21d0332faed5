/*
 * Builds the parts of the app manager's sort tab strip: b makes a line object coloured with the
 * primary colour and sized in dp, and c makes one tab view per index with its title, order icon
 * and listeners. Each tab gets an equal share of the screen width, using a() as the tab count.
 * Taps go to SortTabClickListener, which switches pages or flips the sort order.
 */
package app.manager.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import browser.web.file.ora.R;

import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.appmanager.ui.activity.SortHeaderCallback;

import app.device.AndroidUtils;
import app.device.DensityUtil;

public final class AppManagerTabAdapter extends fu.a_2 {
   public final AppManagerActivity activity;

   public AppManagerTabAdapter(AppManagerActivity activity) {
      this.activity = activity;
   }

   public final gu.a_2 b(Context context) {
      gu.a_2 indicator = new gu.a_2(context);
      indicator.setMode(2);
      // 60 dp by 2 dp, converted to pixels for this screen's density.
      indicator.setLineWidth(DensityUtil.dpToPx(60.0F));
      indicator.setLineHeight(DensityUtil.dpToPx(2.0F));
      int color = this.activity.getColor(R.color.colorPrimary);
      indicator.setColors(color);
      return indicator;
   }

   public final iu.a_2 c(int index, Context context) {
      iu.a_2 tabView = new iu.a_2(context);
      LayoutInflater inflater = LayoutInflater.from(context);
      View content = inflater.inflate(R.layout.tab_app_manager_indicator, tabView, false);
      // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height; 17 is Gravity.CENTER.
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -1, 17);
      tabView.e(content, params);
      int tabWidth = AndroidUtils.getScreenSize(context).x;
      int count = this.a();
      // Screen width split by the tab count: a 1080 px screen gives each of the 4 tabs at least
      // 270 px.
      tabWidth /= count;
      tabView.setMinimumWidth(tabWidth);
      TextView titleView = (TextView)tabView.findViewById(R.id.tv_title);
      ImageView orderIcon = (ImageView)tabView.findViewById(R.id.iv_order);
      SortHeaderCallback titleChangeListener = new SortHeaderCallback(this, titleView, orderIcon);
      tabView.setOnPagerTitleChangeListener(titleChangeListener);
      SortTabClickListener clickListener = new SortTabClickListener(this, index, orderIcon);
      tabView.setOnClickListener(clickListener);
      String title;
      // Index 3, and any index above it, falls through to the last used title.
      if (index == 0) {
         title = context.getString(R.string.name);
      } else if (index == 1) {
         title = context.getString(R.string.installation);
      } else if (index == 2) {
         title = context.getString(R.string.size);
      } else {
         title = context.getString(R.string.last_used);
      }

      titleView.setText(title);
      return tabView;
   }

   // Tabs: name, installation, size and last used.
   public final int a() {
      // Also the divisor for tab width in c, so it must stay above zero.
      return 4;
   }
}
