package ebsapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for the EBS (Gosuslugi biometrics) app's verification screen, which is not to be
 * had here. A run registers it as that app's activity for ru.telvirix.EbsIntents' action. It
 * answers the request at once as the app would after a check: state 0 (success) with a new
 * verification secret for a request with a session id, else state 1 (failure) with an error.
 */
public class EbsVerificationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sessionId = getIntent().getStringExtra("ebs.sdk.request.sessionId");
        Intent answer = new Intent();
        if (sessionId == null || sessionId.isEmpty()) {
            answer.putExtra("ebs.sdk.response.state", 1).putExtra("ebs.sdk.response.errors", "EBS-0010;");
        } else {
            answer.putExtra("ebs.sdk.response.state", 0)
                    .putExtra("ebs.sdk.response.secret", sessionId + "." + UUID.randomUUID());
        }
        setResult(RESULT_OK, answer);
        finish();
    }
}
