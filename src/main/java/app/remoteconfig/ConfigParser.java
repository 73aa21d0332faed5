/*
 * Converts raw config strings into booleans, durations and strings, resolving choice syntax along
 * the way. Null, or a value equal to emptyValue, counts as blank and yields the caller's default.
 * Text with '|' lists options: if the text holds "[min,max]" ranges, the first option whose range
 * contains fixedRandomNumber wins, so one number always maps to the same option; otherwise options
 * carry "{weight}" values and one is drawn at random in proportion to weight. getString also
 * substitutes placeholders before resolving choices. Nothing here assigns the three fields, so
 * callers set them before parsing.
 */
package app.remoteconfig;

import android.text.TextUtils;

import app.core3.Logger2;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public final class ConfigParser {

    public static final Logger2 logger = new Logger2(Logger2.createTag(""));
    /**
     * String that isBlank treats like null, so a stored value equal to it falls back to the
     * caller's default.
     */
    public String emptyValue;
    /**
     * Compared against "[min,max]" ranges. A negative value makes range lists resolve to null,
     * while parseChoice compares it as is.
     */
    public int fixedRandomNumber;
    /**
     * Substitutions for getString, applied only when the map is non-empty and the raw text
     * contains "${".
     */
    public Map<String, String> placeholders;

    /**
     * Returns a duration in milliseconds, or -1 after logging when the text is null or cannot be
     * read; callers treat any negative result as failure.
     */
    public static long parseTimeMillis(String timeStr) {
        if (timeStr==null) {
            logger.error("TimeStr is null", null);
            return -1;
        }
        try {
            // A plain integer such as "1500" is taken as milliseconds unchanged.
            return Long.parseLong(timeStr);
        }
        catch (NumberFormatException unused) {
            // Non-numeric text needs at least two characters because a suffix is cut off before
            // the number is parsed.
            if(timeStr.length() < 2){
                logger.error("Wrong format. TimeStr: " + timeStr, null);
                return -1;
            }
            if(timeStr.endsWith("")){
                try {
                    return Long.parseLong(timeStr.substring(0,timeStr.length()-2));
                } catch (NumberFormatException e) {
                    logger.error(null, e);
                    return -1;
                }
            }
            long amount;
            try {
                amount=Long.parseLong(timeStr.substring(0,timeStr.length()-1));
            } catch (NumberFormatException e) {
                logger.error(null, e);
                return -1;
            }
            // The multipliers are one second, minute, hour and day in milliseconds, e.g. an amount
            // of 5 with the minute unit gives 300000.
            long unit;
            if(timeStr.endsWith("")){
                unit = 1000L;
            }
            else if(timeStr.endsWith("")){
                unit = 60000L;
            }
            else if(timeStr.endsWith("")){
                unit = 3600000L;
            }
            else{
                if(!timeStr.endsWith("")){
                    logger.error("Unexpected timeStr:" + timeStr, null);
                    return -1;
                }
                unit = 86400000L;
            }
            return amount * unit;
        }
    }

    /**
     * Parses one option. Returns null for empty text or a missed range. The weight is -1 unless a
     * "{n}" suffix parses, e.g. "B{3}" gives text "B" with weight 3.
     */
    public final WeightedItem parseChoice(String rawChoice){
        String choice=rawChoice.trim();
        if(TextUtils.isEmpty(choice)){
            return null;
        }
        // Text holding '|' is resolved as a whole list, and the chosen option is returned with
        // weight -1.
        if(choice.contains("|")){
            return new WeightedItem(resolveChoices(choice),-1);
        }
        String range;
        int start,end;
        // "X[10,20]" keeps "X" only when fixedRandomNumber lies between 10 and 20 inclusive; a
        // malformed range logs and returns null.
        if(choice.contains("[")){
            try {
                range=choice.substring(choice.indexOf("[")+1,choice.indexOf("]"));
                String[] split=range.trim().split(",");
                if (split.length==2){
                    start=Integer.parseInt(split[0].trim());
                    end=Integer.parseInt(split[1].trim());
                }
                else{
                    logger.error("Cannot get range from "+range, null);
                    return null;
                }
            } catch (Exception e) {
                logger.error(null, e);
                return null;
            }
            int randomNumber=fixedRandomNumber;
            try {
                if(start<=randomNumber&&end>=randomNumber){
                    choice = choice.substring(0,choice.indexOf("["));
                    return new WeightedItem(choice,-1);
                }
                logger.debug("User random number doesn't hit. FixedRandomNumber: " + randomNumber + ", Range: " + range);
                return null;
            } catch (Exception e) {
                logger.error(null, e);
                return null;
            }
        }
        else if(choice.contains("{")){
            int weight;
            try {
                weight=Integer.parseInt(choice.substring(choice.indexOf("{")+1,choice.indexOf("}")));
                choice = choice.substring(0, choice.indexOf("{"));
                return new WeightedItem(choice, weight);
            } catch (Exception e) {
                logger.error(null, e);

            }
            return new WeightedItem(choice, -1);
        }
        else {
            return new WeightedItem(choice, -1);
        }
    }

    /**
     * Choices are resolved before matching, so "true{1}|false{1}" gives either result. "YES" and
     * "true" match in any case. Text outside the accepted words, including a null left by an
     * unmatched range, logs and returns defaultValue.
     */
    public final boolean getBoolean(String value,boolean defaultValue) {
        if (isBlank(value)) {
            return defaultValue;
        }
        value=resolveChoices(value.trim());
        if(!"YES".equalsIgnoreCase(value)&&!"true".equalsIgnoreCase(value)){
            if(!"".equalsIgnoreCase(value)&&!"false".equalsIgnoreCase(value)){
                String message = "Boolean string " + value + ", return default value";
                logger.error(message,null);
                return defaultValue;
            }
            return false;
        }
        return true;
    }

    public final long getTimeMillis(long defaultValue, String value) {
        if (isBlank(value)) {
            return defaultValue;
        }
        value = resolveChoices(value.trim());
        // A choice list that resolves to null reaches parseTimeMillis as null, which returns -1,
        // so the default is returned.
        long tm = parseTimeMillis(value);
        if(tm < 0) {
            String message = "Time string is in wrong format: " + value + ", return default value";
            logger.error(message,null);
            return defaultValue;
        } else {
            return tm;
        }
    }

    public final String getString(String rawValue, String defaultValue) {

        String resolved;
        if (isBlank(rawValue)) {
            return defaultValue;
        }
        // Each placeholder key found in the text is replaced by its non-null value in the map's
        // iteration order, so a replacement that contains another key is expanded only if that key
        // comes later.
        if(placeholders!=null&&placeholders.size()>0&&rawValue.contains("${")){
            resolved=rawValue;
            Map<String, String> map=this.placeholders;
            if(null!=map){
                Iterator<String> it = map.keySet().iterator();
                while (it.hasNext()) {
                    String next = it.next();
                    if (resolved.contains(next)) {
                        String replacement=this.placeholders.get(next);
                        if(replacement!=null){
                            resolved=resolved.replace(next,replacement);
                        }
                    }
                }
            }
            String message = "Replace place holder. RawString: " + rawValue + ", ReplaceString:" + resolved;
            logger.debug(message);
        }
        else{
            resolved=null;
        }
        // Only text without placeholders is trimmed here; substituted text keeps its surrounding
        // spaces.
        if(resolved==null){
            resolved=rawValue.trim();
        }
        resolved=resolveChoices(resolved);
        // resolveChoices gives null when no range matches, which yields defaultValue.
        return resolved!=null?resolved:defaultValue;
    }

    public final boolean isBlank(String value) {
        return value == null || TextUtils.equals(value, this.emptyValue);
    }

    /**
     * Text without '|' is returned unchanged.
     */
    public final String resolveChoices(String value) {
        String result;
        if (value.contains("|")){
            result = null;
            if(value.contains("[")){
                if(value.contains("|")){
                    // Example: "A[0,49]|B[50,99]" with fixedRandomNumber 62 gives "B". An option
                    // without brackets gets range 0..0, and a malformed range drops that option
                    // after logging.
                    String[] split=value.split("\\|");
                    ArrayList rangeItems=new ArrayList();
                    for(String raw:split){
                        String sub=raw.trim();
                        int start,end;
                        if(sub.contains("[")){
                            try {
                                String range=sub.substring(sub.indexOf("[")+1,sub.indexOf("]"));
                                String[] rg=range.trim().split(",");
                                if(rg.length==2){
                                    start=Integer.parseInt(rg[0].trim());
                                    end=Integer.parseInt(rg[1].trim());
                                    sub=sub.substring(0,sub.indexOf("["));
                                }else{
                                    logger.error("Cannot get range from "+range,null);
                                    continue;
                                }
                            } catch (Exception e) {
                                logger.error(null, e);
                                continue;

                            }
                        }else{
                            start=0;
                            end=0;
                        }
                        RangeItem rangeItem=new RangeItem();
                        rangeItem.text=sub;
                        rangeItem.min=start;
                        rangeItem.max=end;
                        rangeItems.add(rangeItem);
                    }
                    // Options are tested in written order and the first match wins, so overlapping
                    // ranges favor the earlier one; a negative number leaves the result null.
                    int randomNumber = fixedRandomNumber;
                    if (randomNumber >= 0) {
                        logger.debug("mFixedRandomNumber: "+randomNumber);
                        Iterator it=rangeItems.iterator();
                        while (it.hasNext()) {
                            RangeItem rangeItem = (RangeItem) it.next();
                            if (randomNumber >= rangeItem.min && randomNumber <= rangeItem.max) {
                                StringBuilder builder = new StringBuilder("Choose ");
                                result = rangeItem.text;
                                logger.debug(builder.append(result).toString());
                                break;
                            }
                        }
                    }
                    else{
                        logger.error("mFixedRandomNumber not initialized", null);
                    }
                }
            }
            else{
                if (value.contains("|")) {
                    String[] parts = value.split("\\|");
                    ArrayList weightedItems = new ArrayList();
                    for (String part : parts) {
                        String choice = part.trim();
                        // Options without braces weigh 1, so "A|B{3}" draws A one time in four; a
                        // weight that fails to parse drops that option.
                        int weight = 1;
                        if (choice.contains("{")) {
                            try {
                                weight = Integer.parseInt(choice.substring(choice.indexOf("{") + 1, choice.indexOf("}")));
                                choice = choice.substring(0, choice.indexOf("{"));
                            } catch (Exception e) {
                                logger.error(null, e);
                                continue;
                            }
                        }
                        weightedItems.add(new WeightedItem(choice, weight));
                    }
                    result = pickWeighted(weightedItems);
                }
            }
        }
        else{
            result = value;
        }
        // The check uses the original value, so the marker maps to "" only when it is the whole
        // string, which has no '|' and would otherwise be returned as is.
        return "$$EMPTY$$".equals(value) ? "" : result;
    }

    /**
     * Draws r in [0, total) and returns the first item whose running weight sum exceeds r: weights
     * 1 and 3 give total 4, r=0 picks the first and r of 1 to 3 the second. nextInt needs a
     * positive total, so an empty list or a sum of zero or less throws IllegalArgumentException.
     */
    public static String pickWeighted(ArrayList<WeightedItem> arrayList) {
        Iterator<WeightedItem> it = arrayList.iterator();
        int weightSum = 0;
        while (it.hasNext()) {
            weightSum += it.next().weight;
        }
        String message = androidx.activity.b_2.a("Total weight: ", weightSum);
        logger.debug(message);
        int randomNumber = new Random().nextInt(weightSum);
        logger.debug("randomNumber: " + randomNumber);
        weightSum = 0;
        Iterator<WeightedItem> it2 = arrayList.iterator();
        while (it2.hasNext()) {
            WeightedItem next = it2.next();
            weightSum += next.weight;
            if (randomNumber < weightSum) {
                StringBuilder builder = new StringBuilder("DataWithWeightChosen: ");
                String text = next.text;
                logger.debug(builder.append(text).toString());
                return text;
            }
        }
        return null;
    }

    /**
     * Option text with its weight; parseChoice uses -1 when no weight applies, resolveChoices uses
     * 1 as the default.
     */
    public static final class WeightedItem {
        public final String text;
        public final int weight;

        public WeightedItem(String text, int weight) {
            this.text = text;
            this.weight = weight;
        }

    }

    /**
     * Option text with its inclusive range, filled in by resolveChoices; an option written without
     * brackets gets 0..0.
     */
    public static final class RangeItem {
        public String text;
        public int min;
        public int max;
    }
}
