/*
 * Can run on any thread, because Handler.sendMessage only queues the message; the login screen's
 * handler then acts on it on its own thread.
 */
package com.media.PobedaTVBox;

import android.os.Message;

// Started with each login request: hands the login screen's handler its message (arg1 1 shows its notice).
class LoginNoticeRunnable implements Runnable {
    final LoginActivity activity;

    LoginNoticeRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A new Message with only arg1 set, so what stays 0 and obj stays null.
        Message message = new Message();
        message.arg1 = 1;
        LoginActivity.getMessageHandler(activity).sendMessage(message);
    }
}
