/*
 * Screen for choosing a security question and entering its answer. onCreate shows the question
 * saved in the app_lock preferences, or the first entry of the retrieve_pwd_questions array when
 * none is saved. It fills the answer field with the stored answer after DES decryption with
 * LockKeys.ANSWER_KEY. Taps on the question row, the save button and the skip button go to
 * separate listener objects. The skip button is made visible only when the intent_is_init_app_lock
 * extra is true. SecurityQuestionDialog lists every question and checks the one currently shown.
 */
package ora.lib.applock.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.dialog.BaseDialogFragment;
import handlers.ActivityBackListener;
import app.util.hash.CryptoUtils;
import app.ui.listener.GeneralActionClickListener;
import app.ui.listener.ToolActionClickListener;
import app.lock.LockKeys;
import app.lock.ui.SecurityQuestionPickDialogListener;
import app.base.presenter.PresenterLifecycle;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

public class SecurityQuestionActivity extends BaseLockActivity<PresenterLifecycle> {

    public static final int DEFAULT_VALUE = 0;
    public static final int FIRST_INDEX = 0;
    public EditText answerInput;
    public TextView questionView;
    /**
     * Read from the intent_is_init_app_lock extra in onCreate; it decides only whether the skip
     * button is made visible.
     */
    public boolean initAppLock;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_applock_security_question);

        final Intent intent = getIntent();
        initAppLock = intent.getBooleanExtra("intent_is_init_app_lock", false);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_set_security_question);
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new ActivityBackListener(this, 3));
        configure.apply();

        findViewById(R.id.v_question).setOnClickListener(new GeneralActionClickListener(this, 2));

        questionView = (TextView) findViewById(R.id.tv_question);
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // A missing preferences object and a missing key both yield null, which selects the
        // default question below.
        String question = sharedPreferences == null ? null : sharedPreferences.getString("security_question", null);
        if (question == null) {
            String[] questions = getResources().getStringArray(R.array.retrieve_pwd_questions);
            // FIRST_INDEX is 0, so the default is the first question in the array.
            question = questions[FIRST_INDEX];
        }
        questionView.setText(question);

        answerInput = (EditText) findViewById(R.id.et_answer);
        // The same app_lock preferences are fetched a second time, this time for the stored
        // answer.
        SharedPreferences lockPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        String encryptedAnswer = lockPreferences == null ? null : lockPreferences.getString("encrypted_security_answer", null);
        // An empty or missing stored value skips decryption and yields null, and setText(null)
        // leaves the answer field empty.
        final String answer = !TextUtils.isEmpty(encryptedAnswer) ? CryptoUtils.decryptDes(LockKeys.ANSWER_KEY, encryptedAnswer) : null;
        answerInput.setText(answer);

        findViewById(R.id.btn_save).setOnClickListener(new ToolActionClickListener(this, 2));

        final TextView skipButton = (TextView) findViewById(R.id.tv_skip);
        skipButton.setOnClickListener(new io.bidmachine.media3.ui.d_2(this, 3));
        // Visibility is only ever set to VISIBLE here, so otherwise the button keeps whatever the
        // layout declares.
        if (initAppLock) {
            skipButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dialog fragment hosted by SecurityQuestionActivity that offers every question from the array
     * as a checkable item and marks the one the activity currently shows.
     */
    public static class SecurityQuestionDialog extends BaseDialogFragment.ActionTarget<SecurityQuestionActivity> {

        public static final int FIRST_INDEX = 0;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Context context = getContext();
            String[] questions = context.getResources().getStringArray(R.array.retrieve_pwd_questions);
            ArrayList<BaseDialogFragment.SecurityQuestionItem> questionItems = new ArrayList<>(questions.length);
            // Reads the activity's questionView, so the dialog can only be built once its host's
            // onCreate has run.
            CharSequence shown = ((SecurityQuestionActivity) getActivity()).questionView.getText();
            for (String question : questions) {
                BaseDialogFragment.SecurityQuestionItem item = new BaseDialogFragment.SecurityQuestionItem(question);
                // The item checked is the question the screen shows: the default (the first one),
                // the stored one or the one last picked.
                item.checked = question.contentEquals(shown);
                questionItems.add(item);
            }

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.setTitle(R.string.question);
            builder.items = questionItems;
            // The listener receives the same list instance the builder shows, including the
            // checked flags set above.
            builder.listener = new SecurityQuestionPickDialogListener(this, questionItems);
            return builder.build();
        }
    }
}
