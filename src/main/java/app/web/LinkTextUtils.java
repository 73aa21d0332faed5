/*
 * Text view helpers: one turns three substrings of a formatted string resource into colored
 * clickable spans, one bolds the first bracketed segment, one queues a task on a pool and one
 * checks the active network's transport.
 */
package app.web;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import browser.web.file.ora.R;

import app.remoteconfig.TaskRunnable;

import app.core3.Logger2;
import app.core3.ThreadPools;

import compat.ColorResolver;

public final class LinkTextUtils {
public static final int DEFAULT_FLAGS = 0;

static {
  String tag = Logger2.tag;
}

public static void setClickableLinks(Context c, final TextView textView, int stringResId, String textA, String textB, String textC,
final int color, final View.OnClickListener listenerA, final View.OnClickListener listenerB, final View.OnClickListener listenerC) {
  final String text = c.getString(stringResId, new Object[] { textA, textB, textC });
  // Each part is found by its first occurrence in the formatted text; a missing part yields -1 and
  // setSpan throws, and a part that also appears earlier gets the earlier span.
  final int textAPos = text.indexOf(textA);
  final int posA = textAPos + textA.length();
  final int textBPos = text.indexOf(textB);
  final int posB = textBPos + textB.length();
  final int textCPos = text.indexOf(textC);
  final int posC = textCPos + textC.length();
  final SpannableString spannable = new SpannableString(text);
  // Inclusive-inclusive spans grow when text is inserted at either edge.
  spannable.setSpan(new ClickableSpan() {
    public void updateDrawState(TextPaint ds) {
      super.updateDrawState(ds);
      ds.setColor(color);
    }

    public void onClick(View widget) {
      if (listenerA != null) {
        listenerA.onClick(widget);
      }
    }
  }, textAPos, posA, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
  spannable.setSpan(new ClickableSpan() {
    public void updateDrawState(TextPaint ds) {
      super.updateDrawState(ds);
      ds.setColor(color);
    }

    public void onClick(View widget) {
      if (listenerB != null) {
        listenerB.onClick(widget);
      }
    }
  }, textBPos, posB, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
  spannable.setSpan(new ClickableSpan() {
    public void updateDrawState(TextPaint ds) {
      super.updateDrawState(ds);
      ds.setColor(color);
    }

    public void onClick(View widget) {
      if (listenerC != null) {
        listenerC.onClick(widget);
      }
    }
  }, textCPos, posC, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
  // LinkMovementMethod is what delivers taps to the spans; the transparent highlight hides the
  // pressed-span background.
  textView.setMovementMethod(LinkMovementMethod.getInstance());
  textView.setText(spannable);
  textView.setHighlightColor(ColorResolver.getColor(c, R.color.transparent));
}

public static void runInBackground() {
  // Returns at once; the task runs on the high-priority pool.
  ThreadPools.highPriorityPool.execute(new TaskRunnable(1));
}

public static boolean isNetworkAvailable(Context c) {
  // getActiveNetwork needs API 23.
  ConnectivityManager connectivityManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
  Network network = connectivityManager.getActiveNetwork();
  // False when there is no active network or no capabilities; otherwise true only if that
  // transport is present.
  if (network != null) {
    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
    if (networkCapabilities != null) {
      // 4 is NetworkCapabilities.TRANSPORT_VPN
      return networkCapabilities.hasTransport(4);
    }
  }

  return false;
}

public static void setHighlightedText(TextView tv, String text) {
  int indexStarting = text.indexOf("[");
  // Subtracting 1 accounts for the '[' being removed before the ']': in "Hi [Bob]!" the '[' is at
  // 3 and the ']' at 7, so the bold span runs from 3 to 6, exactly "Bob" in "Hi Bob!".
  int indexEnding = text.indexOf("]") - 1;
  // Needs a '[' before a ']' with at least one character between; otherwise the text is shown
  // unchanged, brackets included.
  if (indexStarting >= 0 && indexEnding > indexStarting) {
    text = text.replace("[", "").replace("]", "");
    SpannableString spannableString = new SpannableString(text);
    // Style 1 is bold.
    StyleSpan styleSpan = new StyleSpan(1);
    spannableString.setSpan(styleSpan, indexStarting, indexEnding, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    tv.setMovementMethod(LinkMovementMethod.getInstance());
    tv.setText(spannableString);
  } else {
    tv.setText(text);
  }

}
}
