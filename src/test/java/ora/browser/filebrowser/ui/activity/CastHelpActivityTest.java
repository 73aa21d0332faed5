package ora.browser.filebrowser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import browser.web.file.ora.R;
import ora.lib.common.cast.ui.view.CastHelpExpandView;

@RunWith(RobolectricTestRunner.class)
public class CastHelpActivityTest {

    @Test
    public void eachHelpSectionShowsItsTitleLinksTheThreeDeviceQuestionsAndOpensOnItsTitle() {
        CastHelpActivity activity = Robolectric.buildActivity(CastHelpActivity.class).setup().get();

        int[] ids = {R.id.chev_1, R.id.chev_2, R.id.chev_3};
        int[] titles = {R.string.title_video_not_playing, R.string.title_no_picture_or_sound, R.string.title_casting_stops};
        for (int i = 0; i < ids.length; i++) {
            CastHelpExpandView section = activity.findViewById(ids[i]);
            // The card's title comes from its layout attribute (AttrIds.tripleIds).
            assertEquals(activity.getString(titles[i]),
                    ((TextView) section.findViewById(R.id.title)).getText().toString());
            CharSequence text = section.getSubtitle().getText();
            ClickableSpan[] links = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
            assertEquals(3, links.length);
            assertTrue(text.toString().contains(activity.getString(R.string.rokucast_qa)));

            View body = section.findViewById(R.id.expandable_layout);
            int before = body.getVisibility();
            section.findViewById(R.id.title_container).performClick();
            assertEquals(before == View.GONE ? View.VISIBLE : View.GONE, body.getVisibility());
        }
    }
}
