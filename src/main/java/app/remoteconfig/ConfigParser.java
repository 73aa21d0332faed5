package app.remoteconfig;

import android.text.TextUtils;

import app.core3.Logger2;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public final class ConfigParser {

    public static final Logger2 logger = new Logger2(Logger2.createTag(""));
    public String emptyValue;
    public int fixedRandomNumber;
    public Map<String, String> placeholders;

    public static long parseTimeMillis(String str) {
        if (str==null) {
            logger.error("TimeStr is null", null);
            return -1;
        }
        try {
            return Long.parseLong(str);
        }
        catch (NumberFormatException unused) {
            if(str.length() < 2){
                logger.error("Wrong format. TimeStr: " + str, null);
                return -1;
            }
            if(str.endsWith("")){
                try {
                    return Long.parseLong(str.substring(0,str.length()-2));
                } catch (NumberFormatException unused2) {
                    logger.error(null, unused2);
                    return -1;
                }
            }
            long j12;
            try {
                j12=Long.parseLong(str.substring(0,str.length()-1));
            } catch (NumberFormatException unused3) {
                logger.error(null, unused3);
                return -1;
            }
            long unit;
            if(str.endsWith("")){
                unit = 1000L;
            }
            else if(str.endsWith("")){
                unit = 60000L;
            }
            else if(str.endsWith("")){
                unit = 3600000L;
            }
            else{
                if(!str.endsWith("")){
                    logger.error("Unexpected timeStr:" + str, null);
                    return -1;
                }
                unit = 86400000L;
            }
            return j12 * unit;
        }
    }

    public final WeightedItem parseChoice(String str){
        String choice=str.trim();
        if(TextUtils.isEmpty(choice)){
            return null;
        }
        if(choice.contains("|")){
            return new WeightedItem(resolveChoices(choice),-1);
        }
        String range;
        int start,end;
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
            int i=fixedRandomNumber;
            try {
                if(start<=i&&end>=i){
                    choice = choice.substring(0,choice.indexOf("["));
                    WeightedItem weightedItem=new WeightedItem(choice,-1);
                    return weightedItem;
                }
                logger.debug("User random number doesn't hit. FixedRandomNumber: " + i + ", Range: " + range);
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

    public final boolean getBoolean(String str,boolean z) {
        if (isBlank(str)) {
            return z;
        }
        str=resolveChoices(str.trim());
        if(!str.equalsIgnoreCase("YES")&&!str.equalsIgnoreCase("true")){
            if(!str.equalsIgnoreCase("")&&!str.equalsIgnoreCase("false")){
                String message = "Boolean string " + str + ", return default value";
                logger.error(message,null);
                return z;
            }
            return false;
        }
        return true;
    }

    public final long getTimeMillis(long j11, String str) {
        if (isBlank(str)) {
            return j11;
        }
        str = resolveChoices(str.trim());
        long tm = parseTimeMillis(str);
        if(tm < 0) {
            String message = "Time string is in wrong format: " + str + ", return default value";
            logger.error(message,null);
            return j11;
        } else {
            return tm;
        }
    }

    public final String getString(String str, String str2) {

        String str4;
        if (isBlank(str)) {
            return str2;
        }
        if(placeholders!=null&&placeholders.size()>0&&str.contains("${")){
            str4=str;
            Map<String, String> map=this.placeholders;
            if(null!=map){
                Iterator<String> it = map.keySet().iterator();
                while (it.hasNext()) {
                    String next = it.next();
                    if (str4.contains(next)) {
                        String str5=this.placeholders.get(next);
                        if(str5!=null){
                            str4=str4.replace(next,str5);
                        }
                    }
                }
            }
            String message = "Replace place holder. RawString: " + str + ", ReplaceString:" + str4;
            logger.debug(message);
        }
        else{
            str4=null;
        }
        if(str4==null){
            str4=str.trim();
        }
        return resolveChoices(str4);
    }

    public final boolean isBlank(String str) {
        return str == null || TextUtils.equals(str, this.emptyValue);
    }

    public final String resolveChoices(String str) {
        String result;
        if (str.contains("|")){
            result = null;
            if(str.contains("[")){
                if(str.contains("|")){
                    String[] split=str.split("\\|");
                    ArrayList arrayList=new ArrayList();
                    for(String raw:split){
                        String sub=raw.trim();
                        int start,end;
                        if(sub.contains("[")){
                            try {
                                String sub2=sub.substring(sub.indexOf("[")+1,sub.indexOf("]"));
                                String[] rg=sub2.trim().split(",");
                                if(rg.length==2){
                                    start=Integer.parseInt(rg[0].trim());
                                    end=Integer.parseInt(rg[1].trim());
                                    sub=sub.substring(0,sub.indexOf("["));
                                }else{
                                    logger.error("Cannot get range from "+sub2,null);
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
                        arrayList.add(rangeItem);
                    }
                    int randomNumber = fixedRandomNumber;
                    if (randomNumber >= 0) {
                        logger.debug("mFixedRandomNumber: "+randomNumber);
                        Iterator it=arrayList.iterator();
                        while (it.hasNext()) {
                            RangeItem rangeItem2 = (RangeItem) it.next();
                            if (randomNumber >= rangeItem2.min && randomNumber <= rangeItem2.max) {
                                StringBuilder builder = new StringBuilder("Choose ");
                                result = rangeItem2.text;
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
                if (str.contains("|")) {
                    String[] split2 = str.split("\\|");
                    ArrayList arrayList2 = new ArrayList();
                    for (String str2 : split2) {
                        String trim2 = str2.trim();
                        int i11 = 1;
                        if (trim2.contains("{")) {
                            try {
                                i11 = Integer.parseInt(trim2.substring(trim2.indexOf("{") + 1, trim2.indexOf("}")));
                                trim2 = trim2.substring(0, trim2.indexOf("{"));
                            } catch (Exception e12) {
                                logger.error(null, e12);
                                continue;
                            }
                        }
                        arrayList2.add(new WeightedItem(trim2, i11));
                    }
                    result = pickWeighted(arrayList2);
                }
            }
        }
        else{
            result = str;
        }
        return "$$EMPTY$$".equals(str) ? "" : result;
    }

    public static String pickWeighted(ArrayList<WeightedItem> arrayList) {
        Iterator<WeightedItem> it = arrayList.iterator();
        int weightedItem = 0;
        while (it.hasNext()) {
            weightedItem += it.next().weight;
        }
        String message = androidx.activity.b_2.a("Total weight: ", weightedItem);
        logger.debug(message);
        int nextInt = new Random().nextInt(weightedItem);
        logger.debug("randomNumber: " + nextInt);
        weightedItem = 0;
        Iterator<WeightedItem> it2 = arrayList.iterator();
        while (it2.hasNext()) {
            WeightedItem next = it2.next();
            weightedItem += next.weight;
            if (nextInt < weightedItem) {
                StringBuilder builder = new StringBuilder("DataWithWeightChosen: ");
                String text = next.text;
                logger.debug(builder.append(text).toString());
                return text;
            }
        }
        return null;
    }

    public static final class WeightedItem {
        public final String text;
        public final int weight;

        public WeightedItem(String str, int i11) {
            this.text = str;
            this.weight = i11;
        }

    }

    public static final class RangeItem {
        public String text;
        public int min;
        public int max;
    }
}
