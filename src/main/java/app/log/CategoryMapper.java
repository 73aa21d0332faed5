/*
 * Maps a numeric category code to its string resource id. Codes 0 through 14 each have their own
 * label. Any other value, including negatives, falls back to the "other" string.
 */
package app.log;

import browser.web.file.ora.R;

public final class CategoryMapper {
   public static int getCategoryRes(final int category) {
      switch (category) {
         case 0: return R.string.social;
         case 1: return R.string.ai;
         case 2: return R.string.game;
         case 3: return R.string.video;
         case 4: return R.string.news;
         case 5: return R.string.finance;
         case 6: return R.string.tools;
         case 7: return R.string.entertainment;
         case 8: return R.string.music;
         case 9: return R.string.shopping;
         case 10: return R.string.sport;
         case 11: return R.string.travel;
         case 12: return R.string.healthy;
         case 13: return R.string.education;
         case 14: return R.string.government;
         // For example, both 15 and -1 land here and return R.string.other.
         default: return R.string.other;
      }
   }
}
