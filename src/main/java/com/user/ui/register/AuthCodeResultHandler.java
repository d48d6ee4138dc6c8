/*
 * Runs on the UI thread after the code request finishes, closing the loading dialog and then
 * acting on the reply. A 200 status with sended true starts the 90-second countdown; a 200 with
 * sended false shows the server's msg text; a null result or any other status re-enables the send
 * button and shows the server message or a generic failure text.
 */
package com.user.ui.register;

import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import com.base.core.HttpResult;

import org.json.JSONObject;

class AuthCodeResultHandler implements Continuation<HttpResult, Object> {
    final LoginActivity activity;

    AuthCodeResultHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object then(Task<HttpResult> task) throws Exception {
        activity.dismissDialog();
        if (task.getResult() != null && task.getResult().getStatus() == 200) {// 服务器返回正确没错误
            JSONObject json = new JSONObject(task.getResult().getData());
            if (json.getBoolean("sended")) {
                activity.startCountdown();
                Toast.makeText(activity.getApplicationContext(),
                        "发送成功", Toast.LENGTH_SHORT)
                        .show();
            } else {
                String msg = json.getString("msg");
                Toast.makeText(activity.getApplicationContext(), msg + "",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.resetSendButton();
            // Appending "" turns a null message into the text "null" instead of passing null to
            // makeText.
            String msg = task.getResult() != null ? task.getResult().getMsg() + "" : "发送失败";
            Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
        return null;
    }
}
