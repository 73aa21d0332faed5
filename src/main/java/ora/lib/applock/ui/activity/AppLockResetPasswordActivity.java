/*
 * Reset-password screen that shows the security question stored in the "app_lock" preferences,
 * with an answer field below it. The confirm button's click goes to ActionClickListener built with
 * this activity and 3. The title bar's back arrow goes to vb_2.
 */
package ora.lib.applock.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.base.BaseActivity;
import app.player.floating.ActionClickListener;

import browser.web.file.ora.R;

import com.applovin.impl.vb_2;
import com.welvelix.common.ui.view.TitleBar;

public class AppLockResetPasswordActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Assigned in onCreate before the confirm listener is attached, and null until then.
     */
    public EditText answerEditText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applock_reset_password);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.title_reset_password);
        configure.k(R.drawable.th_ic_vector_arrow_back, new vb_2(this, 6));
        configure.b();

        TextView tvQuestion = (TextView) findViewById(R.id.tv_question);
        SharedPreferences appLockSharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // If no question was saved, this is null and the question view shows empty text.
        String securityQuestion = appLockSharedPreferences == null ? null : appLockSharedPreferences.getString("security_question", null);
        tvQuestion.setText(securityQuestion);

        answerEditText = (EditText) findViewById(R.id.et_answer);

        findViewById(R.id.btn_confirm).setOnClickListener(new ActionClickListener(this, 3));
    }
}
