package billing;

/**
 * A store billing period such as a trial or a subscription cycle, parsed from its ISO 8601 form
 * ("P1W", "P3D", "P1M", "P1Y").
 */
public final class BillingPeriod {
    public enum Unit {
        DAY, WEEK, MONTH, YEAR, LIFETIME
    }

    public final Unit unit;
    public final int count;

    public BillingPeriod(Unit unit, int count) {
        this.unit = unit;
        this.count = count;
    }

    /** Null when the text is empty or not a period. */
    public static BillingPeriod parse(String period) {
        if (period == null || period.length() < 3 || Character.toUpperCase(period.charAt(0)) != 'P') {
            return null;
        }
        Unit unit;
        switch (Character.toUpperCase(period.charAt(period.length() - 1))) {
            case 'D':
                unit = Unit.DAY;
                break;
            case 'W':
                unit = Unit.WEEK;
                break;
            case 'M':
                unit = Unit.MONTH;
                break;
            case 'Y':
                unit = Unit.YEAR;
                break;
            default:
                return null;
        }
        try {
            return new BillingPeriod(unit, Integer.parseInt(period.substring(1, period.length() - 1)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The length in days, a month counted as 30 and a year as 365; 0 for a lifetime. */
    public int toDays() {
        switch (unit) {
            case DAY:
                return count;
            case WEEK:
                return count * 7;
            case MONTH:
                return count * 30;
            case YEAR:
                return count * 365;
            default:
                return 0;
        }
    }

    @Override
    public String toString() {
        return "BillingPeriod{" + unit + " x " + count + '}';
    }
}
