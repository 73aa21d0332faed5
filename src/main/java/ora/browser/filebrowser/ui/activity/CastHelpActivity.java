/*
 * Builds the cast help screen from a title bar, three expandable answers whose subtitles get
 * clickable keywords, and an email line with the address highlighted. Each subtitle is formatted
 * from its own string resource with the three QA keys, and each key gets a listener constructed
 * with that key. openUrl launches the configured browser activity with a VIEW intent for the given
 * URL.
 */
package ora.browser.filebrowser.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import app.ui.listener.CastHelpCopyClickListener;
import app.ui.listener.CastHelpClickListener;
import app.ui.listener.CastHelpLinkClickListener;
import app.ui.listener.CastHelpOpenListener;
import app.ui.listener.CastHelpTextClickListener;
import app.ui.listener.ConfigClickListener;
import app.ui.listener.NoOpClickListener;
import app.ui.listener.PreviewPlayListener;
import app.ui.listener.SwitchClickListener;
import app.ui.listener.TripleSwitchClickListener;

import io.bidmachine.media3.ui.e_2;
import io.bidmachine.media3.ui.g_2;

import app.core3.Logger2;

import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import app.ads5.AnalyticsScreen;
import app.browser.core.ServiceHolder;
import app.web.ClickSpan;
import app.web.LinkTextUtils;
import compat.ColorResolver;

import ora.lib.application.ApplicationDelegateManager;
import ora.lib.common.cast.ui.view.CastHelpExpandView;
import com.velvotra.core.AdsManager;

public class CastHelpActivity extends BaseActivity<PresenterLifecycle> implements AnalyticsScreen {
    public static final int DEFAULT_FLAG;
    public CastHelpExpandView expandViewOne;
    public CastHelpExpandView expandViewThree;
    public CastHelpExpandView expandViewTwo;
    public TextView emailText;

    static {
        DEFAULT_FLAG = 0;
        String tag = Logger2.DEFAULT_TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_help);
        TitleBar titleBar = (TitleBar) findViewById(R.id.v_title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.help);
        configure.i(Typeface.DEFAULT_BOLD);
        configure.k(R.drawable.th_ic_vector_arrow_back, new e_2(this, 1));
        configure.b();
        this.expandViewOne = (CastHelpExpandView) findViewById(R.id.chev_1);
        this.expandViewTwo = (CastHelpExpandView) findViewById(R.id.chev_2);
        this.expandViewThree = (CastHelpExpandView) findViewById(R.id.chev_3);
        this.emailText = (TextView) findViewById(R.id.email);
        final String KEY_OF_CHROME_QA = getString(R.string.chromecast_qa);
        final String KEY_OF_FIRE_STICK_QA = getString(R.string.firecast_qa);
        final String KEY_OF_ROKU_QA = getString(R.string.rokucast_qa);
        // Every section uses the same three keys and colour; only the format resource and the
        // listeners differ. The listeners follow the key order, each built with the key it
        // handles.
        LinkTextUtils.setClickableLinks(this, expandViewOne.getSubtitle(), R.string.desc_playback_help_1, KEY_OF_CHROME_QA, KEY_OF_FIRE_STICK_QA, KEY_OF_ROKU_QA, ColorResolver.getColor(this, R.color.browser_selected_color),
                new CastHelpLinkClickListener(this, KEY_OF_CHROME_QA), new CastHelpCopyClickListener(this, KEY_OF_FIRE_STICK_QA), new CastHelpTextClickListener(this, KEY_OF_ROKU_QA));
        LinkTextUtils.setClickableLinks(this, expandViewTwo.getSubtitle(), R.string.desc_playback_help_3, KEY_OF_CHROME_QA, KEY_OF_FIRE_STICK_QA, KEY_OF_ROKU_QA, ColorResolver.getColor(this, R.color.browser_selected_color),
                new SwitchClickListener(0, this, KEY_OF_CHROME_QA), new TripleSwitchClickListener(0, this, KEY_OF_FIRE_STICK_QA), new CastHelpClickListener(this, KEY_OF_ROKU_QA));
        LinkTextUtils.setClickableLinks(this, expandViewThree.getSubtitle(), R.string.desc_playback_help_4, KEY_OF_CHROME_QA, KEY_OF_FIRE_STICK_QA, KEY_OF_ROKU_QA, ColorResolver.getColor(this, R.color.browser_selected_color),
                new ConfigClickListener(0, this, KEY_OF_CHROME_QA), new CastHelpOpenListener(this, KEY_OF_FIRE_STICK_QA), new PreviewPlayListener(this, KEY_OF_ROKU_QA, 0));
        TextView emailView = this.emailText;
        Object[] formatArgs = new Object[1];
        String emailQa = getString(R.string.email_qa);
        formatArgs[0] = emailQa;
        int linkColor = ColorResolver.getColor(this, R.color.browser_selected_color);
        // Taps on the whole TextView are handled by the listener set at the end of onCreate.
        NoOpClickListener emailClickListener = new NoOpClickListener();
        String emailDesc = getString(R.string.cast_help_email, formatArgs);
        // Highlight the address inside the formatted help text.
        int start = emailDesc.indexOf(emailQa);
        int end = emailQa.length() + start;
        SpannableString emailSpannable = new SpannableString(emailDesc);
        emailSpannable.setSpan(new ClickSpan(linkColor, emailClickListener), start, end, 18);
        emailView.setMovementMethod(LinkMovementMethod.getInstance());
        emailView.setText(emailSpannable);
        emailView.setHighlightColor(ColorResolver.getColor(this, R.color.transparent));
        this.emailText.setOnClickListener(new g_2(this, 2));
    }

    public void openUrl(String url) {
        // The target class comes from the application's delegate configuration rather than a fixed
        // activity.
        Intent targetIntent = new Intent(this, ApplicationDelegateManager.instance.config.browserActivityClass);
        if (ServiceHolder.getInstance().isConnected()) {
            // The flag is set only while the service
            // holder is connected, so an existing browser activity is brought forward instead of a
            // new one being stacked.
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        // The VIEW action carries the parsed URL as data. The extra names an alias component as
        // the originating entry point.
        targetIntent.setAction("android.intent.action.VIEW");
        targetIntent.setData(Uri.parse(url));
        targetIntent.putExtra("originalComponent", new ComponentName(getPackageName(), "ora.lib.alias.LandingForWebBrowserActivity"));
        startActivity(targetIntent);
        // Records a start time in AdsManager right after the browser is launched.
        AdsManager.getInstance();
        AdsManager.markStartTime();
    }
}
