/*
 * Shows a static casting help screen: a bold title bar with a back arrow, a clickable solution
 * row, and a second description whose text is set with highlighting through LinkTextUtils.
 */
package ora.browser.filebrowser.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import app.core3.Logger2;
import app.ads5.AnalyticsScreen;
import app.ui.listener.ActivityActionClickListener;
import app.ui.listener.ClickActionListener;
import app.web.LinkTextUtils;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;

public class CastSolutionActivity extends BaseActivity<PresenterLifecycle> implements AnalyticsScreen
{
    /**
     * Set to zero in the static block below.
     */
    public static final int DEFAULT_INDEX;
    public View solutionView;

    static
    {
        DEFAULT_INDEX = 0;
        String tag = Logger2.defaultTag;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_solution);
        TitleBar titleBar = findViewById(R.id.v_title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.title_web_browser_cast);
        configure.i(Typeface.DEFAULT_BOLD);
        configure.k(R.drawable.th_ic_vector_arrow_back, new ActivityActionClickListener(this, 0));
        configure.b();
        solutionView = findViewById(R.id.rl_solution);
        solutionView.setOnClickListener(new ClickActionListener(this, 0));
        // The text comes from a string resource and is applied to tv_desc_2 with highlighting by
        // LinkTextUtils.
        LinkTextUtils.setHighlightedText((TextView) findViewById(R.id.tv_desc_2), getString(R.string.desc_cast_help_2));
    }

}
