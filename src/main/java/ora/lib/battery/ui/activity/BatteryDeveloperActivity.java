/*
 * Builds a developer screen for battery settings, backed by two SharedPreferences files:
 * "battery_info" and "battery". On creation it sets up the title bar and gets a BatteryStatus,
 * then populateSettings fills a ThinkList with numbered items. Toggle changes go to
 * toggleListener, which switches on the item id and writes the matching preference. Turning
 * debugging on or off rebuilds the list, so the "Is Charging" toggle and the percent item appear
 * only while debugging is stored as on. BatteryPercentDialog offers a 0–100 NumberPicker for
 * picking a percent.
 */
package ora.lib.battery.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import app.base.BaseActivity;
import app.dialog.BaseDialogFragment;
import app.dispatch2.DialogClickListener;
import app.core3.Logger2;
import media.VideoView;
import app.base.presenter.PresenterLifecycle;
import app.ui.click.TextOperationItemView;
import app.ui.click.ThinkListAdapter;

import battery.BatteryStatus;

import browser.web.file.ora.R;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import com.welvelix.common.ui.thinklist.ToggleListItem;

public class BatteryDeveloperActivity extends BaseActivity<PresenterLifecycle> {
    public static final Logger2 LOG = new Logger2("BatteryDeveloperActivity");

    public BatteryStatus batteryHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_developer);
        TitleBar.a_2 title = ((TitleBar)findViewById(R.id.title_bar)).getConfigure();
        title.h("Battery");
        title.k(R.drawable.th_ic_vector_arrow_back, new io.bidmachine.media3.ui.g_2(this, 5));
        title.b();
        // batteryHelper must be set before populateSettings runs, because the debug branch reads
        // batteryHelper.isCharging().
        batteryHelper = BatteryStatus.getInstance(this);
        populateSettings();
    }

    public final void populateSettings(){
        // The list is a raw ArrayList so it can hold both ToggleListItem and TextOperationItemView
        // entries.
        ArrayList settings = new ArrayList<>();

        // Each item's id (0 to 3) is the value toggleListener switches on, so changing an id also
        // means changing the matching case there. The initial state is the stored flag, which
        // falls back to false when the preferences object or key is missing.
        ToggleListItem monitorInfoSetting =
                new ToggleListItem(this, 0, "Log Monitor Info", getSharedPreferences("battery_info", Context.MODE_PRIVATE) == null ? false : getSharedPreferences("battery_info", Context.MODE_PRIVATE).getBoolean("log_monitor_info", false));
        monitorInfoSetting.setToggleButtonClickListener(toggleListener);
        settings.add(monitorInfoSetting);

        ToggleListItem enableDebuggingSetting =
                new ToggleListItem(this, 1, "Enable Debugging",
                        getSharedPreferences("battery", Context.MODE_PRIVATE) == null ? false : getSharedPreferences("battery", Context.MODE_PRIVATE).getBoolean("is_debugging_battery", false));
        enableDebuggingSetting.setToggleButtonClickListener(toggleListener);
        settings.add(enableDebuggingSetting);

        // The debug-only items are added only when "is_debugging_battery" is stored as true.
        if(getSharedPreferences("battery", Context.MODE_PRIVATE) != null && getSharedPreferences("battery", Context.MODE_PRIVATE).getBoolean("is_debugging_battery", false)){
            ToggleListItem isChargingSetting =
                    new ToggleListItem(this, 2, "Is Charging", batteryHelper.isCharging());
            isChargingSetting.setToggleButtonClickListener(toggleListener);
            settings.add(isChargingSetting);

            TextOperationItemView percentSetting =
                    new TextOperationItemView(this, 3, "Battery Percent");
            // Shows the stored "debug_battery_percent" as text. It falls back to 20 when the key
            // is missing, and to the literal "20" when no preferences object is returned.
            percentSetting.setValue(getSharedPreferences("battery", Context.MODE_PRIVATE) == null ? "20" : getSharedPreferences("battery", Context.MODE_PRIVATE).getInt("debug_battery_percent", 20) + "");
            percentSetting.setThinkItemClickListener(percentClickListener);
            settings.add(percentSetting);
        }

        ThinkList mainList = findViewById(R.id.tl_main);
        // A new adapter is set on each call, so calling populateSettings again replaces the whole
        // list instead of adding to it.
        mainList.setAdapter(new ThinkListAdapter(settings));

    }

    /**
     * Created with the activity, before onCreate, so it is ready when populateSettings attaches it
     * to each toggle.
     */
    public final ToggleListItem.ToggleButtonClickListener toggleListener = new ToggleListItem.ToggleButtonClickListener(){
        @Override
        public void onToggleButtonSwitched(int id, boolean isOn){
            switch (id){
                case 0:
                    // Case 0 stores the toggle's reported isOn value as it is. Nothing is written
                    // if no editor is available.
                    SharedPreferences.Editor infoEditor = getSharedPreferences("battery_info", Context.MODE_PRIVATE) == null ? null : getSharedPreferences("battery_info", Context.MODE_PRIVATE).edit();
                    if(infoEditor != null){
                        infoEditor.putBoolean("log_monitor_info", isOn);
                        infoEditor.apply();
                    }
                    break;
                case 1:
                    // flips the stored value rather than using the toggle state
                    boolean debugging = !(getSharedPreferences("battery", Context.MODE_PRIVATE) == null ? false : getSharedPreferences("battery", Context.MODE_PRIVATE).getBoolean("is_debugging_battery", false));
                    SharedPreferences.Editor batteryEditor = getSharedPreferences("battery", Context.MODE_PRIVATE) == null ? null : getSharedPreferences("battery", Context.MODE_PRIVATE).edit();
                    if(batteryEditor != null){
                        batteryEditor.putBoolean("is_debugging_battery", debugging);
                        batteryEditor.apply();
                    }
                    // Rebuilds the list so the debug-only items appear or disappear to match the
                    // new flag.
                    populateSettings();
                    break;
                case 2:
                    // Flips the stored charging flag: a missing key reads as false, so the first
                    // switch stores true.
                    boolean charging = !(getSharedPreferences("battery", Context.MODE_PRIVATE) == null ? false : getSharedPreferences("battery", Context.MODE_PRIVATE).getBoolean("debug_battery_is_charging", false));
                    SharedPreferences.Editor chargingEditor = getSharedPreferences("battery", Context.MODE_PRIVATE) == null ? null : getSharedPreferences("battery", Context.MODE_PRIVATE).edit();
                    if(chargingEditor != null){
                        chargingEditor.putBoolean("debug_battery_is_charging", charging);
                        chargingEditor.apply();
                    }
                    break;
            }
        }

        @Override
        public boolean onToggleButtonClicked(int i, boolean b){return true;}
    };

    /**
     * Attached to the "Battery Percent" item in populateSettings as its click listener.
     */
    public final VideoView percentClickListener = new VideoView(this, 4);

    /**
     * Dialog that holds a single centered NumberPicker inside a FrameLayout, with cancel and save
     * buttons.
     */
    public static class BatteryPercentDialog extends BaseDialogFragment.ActionTarget<BatteryDeveloperActivity> {
        public static final int REQUEST_CODE = 0;
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState){
            // With no host activity or no arguments, an empty dialog is returned instead of the
            // picker.
            if(getActivity() == null || getArguments() == null) return createEmptyDialog();
            ViewGroup userInputView = new FrameLayout(getActivity());
            NumberPicker percentPicker = new NumberPicker(getActivity());
            percentPicker.setMaxValue(100);
            percentPicker.setMinValue(0);
            // Wrapping is off, so the wheel stops at 0 and 100, and a starting value outside that
            // range is clamped.
            percentPicker.setWrapSelectorWheel(false);
            // Starts at the "currentNumber" argument; Bundle.getInt gives 0 if the key is absent.
            percentPicker.setValue(getArguments().getInt("currentNumber"));
            FrameLayout.LayoutParams numberPickerParams =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            numberPickerParams.gravity = Gravity.CENTER_HORIZONTAL;
            percentPicker.setLayoutParams(numberPickerParams);
            userInputView.addView(percentPicker);
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.title = "Set Battery Percent";
            builder.contentView = userInputView;
            builder.setNegativeButton(R.string.cancel, null);
            // The picker is passed to the save button's DialogClickListener so the chosen value is
            // available when save is pressed. Cancel has no listener.
            builder.setPositiveButton(R.string.save, new DialogClickListener(1, this, percentPicker), true);
            return builder.create();
        }
    }

}
