package app.pridaria;

import app.core3.ThreadPools;

import android.webkit.CookieManager;
import android.webkit.WebView;


import org.json.JSONObject;

public final class CallbackRunnable implements Runnable {
   public final int kind;
   public final Object arg1;
   public final Object arg2;
   public final Object arg3;

   public CallbackRunnable(Object arg1, Object arg2, Object arg3, int kind) {
      this.kind = kind;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.arg3 = arg3;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      Object arg3 = this.arg3;
      Object arg2 = this.arg2;
      Object arg1 = this.arg1;

      switch (kind) {
         case 0: {
            MediaDetector.VideoJsBridge js = (MediaDetector.VideoJsBridge) arg1;
            String videoPageUrl = (String) arg2;
            JSONObject data = (JSONObject) arg3;
            WebView webView = js.webView;
            if (webView != null) {
               CookieManager cookieManager = CookieManager.getInstance();
               String cookie = cookieManager.getCookie(videoPageUrl);
               String title = webView.getTitle();
               String userAgent = webView.getSettings().getUserAgentString();
               Runnable r =
                   new VideoInfoTask(
                       js,
                       data,
                       videoPageUrl,
                       title,
                       userAgent,
                       cookie);
               ThreadPools.normalPool.execute(r);
            }

            return;
         }
         // The other kind (a consumed test purchase of the licence debug screen) is posted by no app
         // code.
         default:
            throw new IllegalStateException("Unknown kind " + kind);
      }
   }
}
