/*
 * Picks one process-wide log output when the class loads. On Android it sends text to Log with the
 * tag XLog and supplies formatters for Bundle and Intent. Elsewhere it prints to standard output
 * and supplies no formatters. Callers reach the choice through the static instance field, and the
 * subclass overrides each method.
 */
package app.log;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import formatters.BundleTypeFormatter;
import formatters.IntentTypeFormatter;
import formatters.TypeFormatter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ConsoleLogger {
   /**
    * Assigned once in the static block below; LogConstants reads its line separator from it.
    */
   public static final ConsoleLogger instance;

   // Uses the Android logger when android.os.Build is available, else plain console output
   static {
      ConsoleLogger logger;
      try {
         Class.forName("android.os.Build");
         // Callers of instance get Log output without checking the platform themselves.
         logger = new AndroidLogger();
      } catch (ClassNotFoundException ignored) {
         logger = new ConsoleLogger();
      }
      instance = logger;
   }

   public Map<Class<?>, TypeFormatter<?>> getFormatters() {
      // The base logger has no type-specific formatters, and this empty map cannot be modified.
      return Collections.emptyMap();
   }

   public void print(String text) {
      System.out.println(text);
   }

   /**
    * The lint suppression covers System.lineSeparator, which lint flags on older API levels.
    */
   @SuppressLint("NewApi")
   public String getLineSeparator() {
      return System.lineSeparator();
   }

   public void printAlreadyInitialized() {
      System.out.println("XLog is already initialized, do not initialize again");
   }

   public static final class AndroidLogger extends ConsoleLogger {
      /**
       * Built once in the static block and wrapped unmodifiable, so callers can read it but not
       * add entries.
       */
      public static final Map<Class<?>, TypeFormatter<?>> formatters;

      static {
         final Map<Class<?>, TypeFormatter<?>> map = new HashMap<>();
         map.put(Bundle.class, new BundleTypeFormatter());
         map.put(Intent.class, new IntentTypeFormatter());
         formatters = Collections.unmodifiableMap(map);
      }

      @Override
      public Map<Class<?>, TypeFormatter<?>> getFormatters() {
         return formatters;
      }

      @Override
      public void print(String text) {
         // Every line is logged at error level, whatever its content.
         Log.e("XLog", text);
      }

      @Override
      public String getLineSeparator() {
         return System.lineSeparator();
      }

      @Override
      public void printAlreadyInitialized() {
         // This notice goes out at warning level, unlike ordinary output.
         Log.w("XLog", "XLog is already initialized, do not initialize again");
      }
   }
}
