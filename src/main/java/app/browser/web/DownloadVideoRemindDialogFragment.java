/*
 * Builds a reminder dialog for video downloads. It has an OK button, a tip text with one tappable
 * link, a hint animation, and a report link that carries the page URL from the arguments. The
 * animation starts in onViewCreated and is cancelled in onDestroy. The nested
 * ReportFeedbackDialogFragment sends a detection-failure report for a URL to analytics, then
 * confirms with a toast.
 */
package app.browser.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.config2.MediaDetectorUtils;
import app.core3.AppContext;
import app.core3.Logger2;
import app.device.AndroidUtils;
import app.device.SizeFormatter;
import app.dialog.DelegatingDialogFragment;
import app.ui.click.ClickDispatcher;
import app.ui.click.ActionClickListener;
import app.ui.listener.SwitchClickListener;
import app.uiutil.HighlightClickableSpan;

import analytics.AnalyticsTracker;

import browser.web.file.ora.R;

import com.airbnb.lottie.LottieAnimationView;

import java.util.HashMap;

import ora.lib.oblebex.ui.activity.WebBrowserActivity;

public class DownloadVideoRemindDialogFragment extends DelegatingDialogFragment.HostActivityDelegate<WebBrowserActivity> {
    public static final Logger2 LOG = new Logger2(DownloadVideoRemindDialogFragment.class.getSimpleName());

    /**
     * Assigned in onCreateView and null before then, which is why onDestroy checks it.
     */
    public LottieAnimationView animationView;

    @Override
    public final void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog_download_video_remind, container);

        // The url argument may be absent, in which case the report listener receives null.
        String url = null;
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }

        Button okButton = rootView.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new ClickDispatcher(this, 4));

        TextView tipText = rootView.findViewById(R.id.tv_tip_2);
        Context context = requireContext();
        String text = getString(R.string.play_the_video_first_tip_2);
        int highlightColor = ContextCompat.getColor(requireContext(), R.color.browser_selected_color);
        ActionClickListener clickListener = new ActionClickListener(this, 5);
        // The part between "[" and "]" becomes a clickable link; the brackets are removed
        int linkStart = text.indexOf("[");
        // Example: for "Tap [here] now", linkStart is 4 and "]" is at 9, so linkEnd is 8. After
        // both brackets are removed, span 4 to 8 covers exactly "here": dropping "[" shifts the
        // link text one place left, and the span end is exclusive.
        int linkEnd = text.indexOf("]") - 1;
        // A missing "]" gives linkEnd -2, and an empty "[]" gives linkEnd equal to linkStart, so
        // both fall back to plain text with the brackets still in it.
        if (linkStart >= 0 && linkEnd > linkStart) {
            String plainText = text.replace("[", "").replace("]", "");
            SpannableString spannable = new SpannableString(plainText);
            spannable.setSpan(new HighlightClickableSpan(clickListener, spannable, highlightColor), linkStart, linkEnd, 18);
            // LinkMovementMethod is what lets the clickable span receive taps.
            tipText.setMovementMethod(LinkMovementMethod.getInstance());
            tipText.setText(spannable);
            // A transparent highlight keeps the tapped link from being painted in the selection
            // colour.
            tipText.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
        } else {
            tipText.setText(text);
        }

        animationView = rootView.findViewById(R.id.lav_hint);

        TextView reportTextView = rootView.findViewById(R.id.tv_report);
        reportTextView.getPaint().setAntiAlias(true);
        reportTextView.setOnClickListener(new SwitchClickListener(1, this, url));
        return rootView;
    }

    @Override
    public final void onDestroy() {
        if (animationView != null) {
            // Stops the animation before the fragment is destroyed so it does not keep running.
            animationView.cancelAnimation();
        }

        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LOG.debug("==> onSaveInstanceState");
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Depends on onCreateView having assigned animationView, which it does before
        // onViewCreated is called for this view.
        animationView.playAnimation();
    }

    /**
     * Bottom sheet whose content step files a report instead of showing content; requireArguments
     * throws if no arguments were set.
     */
    public static class ReportFeedbackDialogFragment extends TipsBottomSheetDialog {
        @Override
        public final void showContent() {
            String webUrl = requireArguments().getString("URL");
            if (!TextUtils.isEmpty(webUrl)) {
                String host = SizeFormatter.getHost(webUrl);
                // A report is sent only when a host can be parsed and it is not one of the two
                // excluded domains. An empty URL, an unparsed host or an excluded host go straight
                // to the toast.
                if (host != null && !host.contains("google.com") && !host.contains("youtube.com")) {
                    // Missing version tags are sent as empty strings rather than null.
                    String jsVersionGlobal =TextUtils.isEmpty(MediaDetectorUtils.getGlobalVersionTag())?"": MediaDetectorUtils.getGlobalVersionTag();
                    String jsVersionWeb =TextUtils.isEmpty(MediaDetectorUtils.getJsConfigVersionTag(webUrl))?"": MediaDetectorUtils.getJsConfigVersionTag(webUrl);


                    AndroidUtils.VersionInfo versionInfo = AndroidUtils.getPackageVersion(AppContext.context, AppContext.context.getPackageName());
                    // 0 is reported when the package version cannot be read.
                    String appVersionCode =  versionInfo != null?String.valueOf(versionInfo.versionCode):String.valueOf(0) ;
                    // The anonymous HashMap subclass fills the event parameters in its instance
                    // initializer.
                    AnalyticsTracker.getInstance().trackEvent("detect_failed_user_report", new HashMap<String, String>() {
                        {
                            this.put("web_url", webUrl);
                            this.put("host", host);
                            this.put("common_js_version", jsVersionGlobal);
                            this.put("host_js_version", jsVersionWeb);
                            this.put("app_version_code", appVersionCode);
                        }
                    });

                }
            }

            // The success toast and the dismissal happen whether or not an event was actually
            // sent.
            Toast.makeText(getActivity(), getString(R.string.feedback_successfully), Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }
}
