package com.applovin.impl.sdk.ad;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import browser.web.file.ora.R;
import com.welvelix.common.ui.view.TitleBar;
import ora.browser.webbrowser.ui.activity.NewsReadActivity;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import ora.lib.telsara.ui.activity.TelsaRaSettingsActivity;

/**
 * Title bar buttons of several screens merged into one class; the type says which one runs.
 */
public final class t_2 implements TitleBar.i_2 {
    public final Object target;
    public final int type;

    public t_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 1: {
                // News reader: shares the address of the article being read.
                NewsReadActivity activity = (NewsReadActivity) target;
                String url = activity.webView.getUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, url);
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
                break;
            }
            case 2: {
                // Notification clean: opens its settings.
                TelsaRaMainActivity activity = (TelsaRaMainActivity) target;
                activity.startActivity(new Intent(activity, TelsaRaSettingsActivity.class));
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
