/*
 * UI-thread continuation for the login request. It closes the loading dialog, then on a 200 reply
 * whose data has legal true saves the record, reloads the app's user and opens MainActivity. A
 * rejected login shows the reply's message, falling back to the status description; a non-200
 * status shows the status description, and a null result shows a generic failure toast.
 */
package com.user.ui.register;

import android.content.Intent;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import com.base.core.HttpResult;
import com.base.core.User;
import com.base.util.PrefsStore;
import com.telrador.home.MainActivity;

import org.json.JSONObject;

class LoginResultHandler implements Continuation<HttpResult, Object> {
    final LoginActivity activity;

    LoginResultHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object then(Task<HttpResult> task) throws Exception {
        activity.dismissDialog();
        if (task.getResult() != null) {
            if (task.getResult().getStatus() == 200) {// 服务器返回
                JSONObject json = new JSONObject(task.getResult().getData());
                if (json.getBoolean("legal")) {// 合法用户
                    // The record is saved before the user object is reloaded and MainActivity is
                    // started.
                    PrefsStore.saveUserMsg(activity.getApplicationContext(),
                            json.getString("record"));
                    activity.app.user = User.getUser(activity.getApplicationContext());
                    Intent intent = new Intent(activity.getApplicationContext(),
                            MainActivity.class);
                    activity.startActivity(intent);
                    // Finishing removes the login screen, so back from MainActivity does not
                    // return here.
                    activity.finish();
                } else {
                    String msg;
                    // The message key is optional; when it is absent the HttpResult status
                    // description is shown instead.
                    if (json.has("message")) {
                        msg = json.getString("message");
                    } else {
                        msg = task.getResult().getStatusDesc();
                    }
                    Toast.makeText(activity.getApplicationContext(),
                            msg, Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                Toast.makeText(activity.getApplicationContext(),
                        task.getResult().getStatusDesc() + "", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    "登录失败", Toast.LENGTH_SHORT).show();
        }
        return null;
    }
}
