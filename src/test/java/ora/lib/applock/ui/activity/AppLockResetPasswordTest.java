package ora.lib.applock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ui.view.DialCellView;
import browser.web.file.ora.R;
import lockcore.LockPasswordUtils;
import ora.lib.applock.ui.view.DialView;
import testsupport.Singletons;

/**
 * Forgotten PIN: with a security question saved, only the right answer (in any case) leads to
 * choosing a new PIN, entered twice; the new PIN then unlocks and the old one no longer does.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockResetPasswordTest {

    /** The app's singletons keep the context they were first built with: built anew for this test's app. */
    @Before
    public void resetSingletons() throws Exception {
        Singletons.clear(app.lock2.AppLockPreferences.class);
    }

    @Test
    public void theRightAnswerLeadsToANewPin() {
        Context context = RuntimeEnvironment.getApplication();
        LockPasswordUtils.savePin(context, "1357");

        SecurityQuestionActivity question = Robolectric.buildActivity(SecurityQuestionActivity.class).setup().get();
        question.answerInput.setText("Blue");
        question.findViewById(R.id.btn_save).performClick();
        assertTrue(question.isFinishing());

        AppLockResetPasswordActivity reset = Robolectric.buildActivity(AppLockResetPasswordActivity.class).setup().get();
        reset.answerEditText.setText("red");
        reset.findViewById(R.id.btn_confirm).performClick();
        assertNull("a wrong answer went on", shadowOf(reset).getNextStartedActivity());
        reset.answerEditText.setText("blue");
        reset.findViewById(R.id.btn_confirm).performClick();
        Intent choose = shadowOf(reset).getNextStartedActivity();
        assertNotNull("the right answer did not go on", choose);
        assertEquals(ChooseLockPinActivity.class.getName(), choose.getComponent().getClassName());

        ChooseLockPinActivity pin = Robolectric.buildActivity(ChooseLockPinActivity.class, choose).setup().get();
        press(pin, "2580");
        press(pin, "2580");
        assertTrue(pin.isFinishing());
        SharedPreferences prefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        assertTrue(LockPasswordUtils.checkPin("2580", prefs.getString("pin_code_hash", null)));
        assertFalse(LockPasswordUtils.checkPin("1357", prefs.getString("pin_code_hash", null)));
    }

    @Test
    public void theQuestionPickerMarksTheQuestionShown() {
        SecurityQuestionActivity question = Robolectric.buildActivity(SecurityQuestionActivity.class).setup().get();
        // The default question, shown first, is the one marked.
        assertEquals(question.questionView.getText().toString(), checkedQuestion(question));
        // The third question picked is then the one shown and marked.
        questionList().performItemClick(null, 2, 2);
        assertEquals(question.getResources().getStringArray(R.array.retrieve_pwd_questions)[2],
                question.questionView.getText().toString());
        assertEquals(question.questionView.getText().toString(), checkedQuestion(question));
    }

    /** Opens the question picker: the text of its checked row, or null. */
    private static String checkedQuestion(SecurityQuestionActivity activity) {
        activity.findViewById(R.id.v_question).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = questionList();
        String checked = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row instanceof CheckedTextView && ((CheckedTextView) row).isChecked()) {
                assertNull("two questions are marked", checked);
                checked = ((CheckedTextView) row).getText().toString();
            }
        }
        return checked;
    }

    /** The list of the dialog shown last. */
    private static ListView questionList() {
        return BreakInAlertSettingActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
    }

    /** Taps the digits on the dial pad, then its confirm key. */
    private static void press(ChooseLockPinActivity activity, String digits) {
        DialView dial = activity.findViewById(R.id.dialpad);
        for (char digit : (digits + "c").toCharArray()) {
            int code = digit == 'c' ? ChooseLockPinActivity.KEY_CONFIRM : digit - '0';
            for (Object key : dial.keyViews) {
                if (((DialCellView) key).getCode() == code) {
                    ((DialCellView) key).performClick();
                }
            }
        }
    }
}
