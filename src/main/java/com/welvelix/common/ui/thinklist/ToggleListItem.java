package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.widget.TextView;

import app.ui.click.ActionClickListener2;
import app.ui.click.ThinkItemView;

import browser.web.file.ora.R;

/**
 * List row with a title and an on/off switch. A click on the row asks the callback first
 * (it may veto), then flips the switch; the callback hears of every change of the switch.
 */
public class ToggleListItem extends ThinkItemView {
    public final ThinkToggleButton toggleButton;
    public final TextView titleView;
    public String title;
    public ToggleCallback toggleCallback;
    /** Passes the switch's changes on to the callback, with this row's id. */
    public final ThinkToggleButton.OnToggleChangedListener toggleButtonListener = new ThinkToggleButton.OnToggleChangedListener() {
        @Override
        public void onToggleChanged(ThinkToggleButton button, boolean isOn) {
            if (toggleCallback != null) {
                toggleCallback.onToggleButtonSwitched(getId(), isOn);
            }
        }
    };

    /**
     * Told about the switch of a row. The callers name these two steps in several ways: whichever
     * name an implementation overrides is the one called, the others hand on to the next.
     */
    public interface ToggleCallback {
        /** Asked before the switch flips; false keeps it as it is. */
        default boolean shouldToggle(int id, boolean isOn) {
            return onToggleButtonClicked(id, isOn);
        }

        default boolean onToggleButtonClicked(int id, boolean isOn) {
            return onBeforeToggle(id, isOn);
        }

        default boolean onBeforeToggle(int id, boolean isOn) {
            return onToggleButtonClick(id, isOn);
        }

        default boolean onToggleButtonClick(int id, boolean isOn) {
            return isToggleAllowed(id, isOn);
        }

        default boolean isToggleAllowed(int id, boolean isOn) {
            return true;
        }

        /** Told after the switch flipped. */
        default void onToggleButtonSwitched(int id, boolean isOn) {
            onToggled(id, isOn);
        }

        default void onToggled(int id, boolean isOn) {
            onToggleChanged(id, isOn);
        }

        default void onToggleChanged(int id, boolean isOn) {
            onToggle(id, isOn);
        }

        default void onToggle(int id, boolean isOn) {
        }
    }

    // The same callback under the names the screens use for it.
    public interface ToggleButtonClickListener extends ToggleCallback {
    }

    public interface OnToggleButtonClickListener extends ToggleButtonClickListener {
    }

    public interface OnToggleChangedListener extends ToggleButtonClickListener {
    }

    public interface OnToggleListener extends ToggleButtonClickListener {
    }

    public interface ItemSwitchListener extends ToggleButtonClickListener {
    }

    public ToggleListItem(Context context, int id, String title, boolean isOn) {
        super(context, id);
        this.title = title;
        this.titleView = findViewById(R.id.th_tv_list_item_text);
        this.toggleButton = findViewById(R.id.th_toggle_button);
        if (isOn) {
            toggleButton.turnOn(false);
        } else {
            toggleButton.turnOff(false);
        }
        toggleButton.setThinkToggleButtonListener(toggleButtonListener);
    }

    @Override
    public int getLayout() {
        return R.layout.th_thinklist_item_view_toggle;
    }

    @Override
    public void bind() {
        super.bind();
        titleView.setText(title);
        // A click anywhere on the row works the switch.
        setOnClickListener(new ActionClickListener2(this, 0));
        toggleButton.setOnClickListener(new ActionClickListener2(this, 0));
    }

    public void setToggleButtonClickListener(ToggleCallback callback) {
        this.toggleCallback = callback;
    }

    public boolean getToggleButtonStatus() {
        return toggleButton.isToggleOn;
    }

    /** Sets the switch without asking the callback first. */
    public void setToggleButtonStatus(boolean isOn) {
        if (isOn) {
            toggleButton.turnOn(false);
        } else {
            toggleButton.turnOff(false);
        }
    }

    public void setTitleText(String title) {
        this.title = title;
        titleView.setText(title);
    }
}
