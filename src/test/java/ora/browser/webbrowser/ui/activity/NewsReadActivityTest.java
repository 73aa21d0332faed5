package ora.browser.webbrowser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import browser.web.file.ora.R;

/**
 * The news reader: it shows the article it is opened with, Refresh loads it again, and its share button hands the
 * article's address on.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsReadActivityTest {

    @Test
    public void theArticleIsShownRefreshedAndShareHandsItsAddressOn() {
        String article = "https://news.example.org/2026/12/story.html";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsReadActivity.class).putExtra("jump_news_url", article);
        NewsReadActivity reader = Robolectric.buildActivity(NewsReadActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(article, shadowOf(reader.webView).getLastLoadedUrl());

        ArrayList<View> refresh = new ArrayList<>();
        reader.getWindow().getDecorView().findViewsWithText(refresh, reader.getString(R.string.refresh),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        refresh.get(0).performClick();
        assertEquals(1, shadowOf(reader.webView).getReloadInvocations());
        assertEquals(article, shadowOf(reader.webView).getLastLoadedUrl());

        ArrayList<View> share = new ArrayList<>();
        reader.getWindow().getDecorView().findViewsWithText(share, reader.getString(R.string.share),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, share.size());
        share.get(0).performClick();

        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(article, sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
