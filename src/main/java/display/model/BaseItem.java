package display.model;

import app.cleaner.result.ClickListener;

/**
 * Shared mutable fields. position and owner stay 0 and null until assigned.
 */
public class BaseItem {

    public int position;
    public ClickListener owner;
}
