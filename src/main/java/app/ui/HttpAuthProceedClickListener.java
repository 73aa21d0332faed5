/*
 * Dialog button handler that answers an HTTP authentication challenge with the username and
 * password typed into two EditText fields. The text is read when the button is pressed, so empty
 * fields proceed with empty strings.
 */
package app.ui;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

public final class HttpAuthProceedClickListener implements DialogInterface.OnClickListener {
    public final HttpAuthHandler authHandler;
    public final EditText usernameField;
    public final EditText passwordField;

    public HttpAuthProceedClickListener(HttpAuthHandler httpAuthHandler, EditText usernameField, EditText passwordField) {
        this.authHandler = httpAuthHandler;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        this.authHandler.proceed(this.usernameField.getText().toString(), this.passwordField.getText().toString());
    }
}
