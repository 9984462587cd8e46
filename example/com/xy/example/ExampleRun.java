/*
 * Drives GameActivity through a whole session under Robolectric against a backend server started
 * on this machine. It points ApiUrl at that server, builds the activity, then clicks the game's
 * buttons and the SDK's dialog views in the order init, login, start game and role, pay, switch
 * account, exit. Between steps, run keeps the main looper idle-draining, so replies posted back to
 * the UI thread are handled before the next click. dialog and id find the newest dialog and its
 * views by resource name, so each step relies on the step before having shown the dialog it
 * expects.
 */
package com.xy.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.xy.group.http.api.ApiUrl;
import com.xy.group.util.ResUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInBackend;

/**
 * The README's start command: starts the stand-in backend on this machine and runs GameActivity
 * under Robolectric (the Android host here), pressing its buttons one after another the way a
 * player would and printing each step. Port: -Dxy.example.port (default 8686).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    /**
     * Set right after the activity is set up, so that id has a context for resource lookups; null
     * before playTheGame assigns it.
     */
    private GameActivity game;

    /**
     * Prefixes each step with "== " so step lines stand apart from the callback lines the
     * listeners print.
     */
    private static void step(String text) {
        GameActivity.log("== " + text);
    }

    /** Lets the main thread run for a while, as the UI would while replies arrive. */
    private static void run(long millis) throws InterruptedException {
        // The loop runs on a wall-clock deadline, not on a count of idles. Each round drains
        // queued main-thread tasks, then sleeps 20 ms so background threads can post their
        // replies; run(1500) gives about 75 rounds.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private Dialog dialog() {
        // This is the newest dialog shown, which may be an older one if no new dialog appeared. It
        // is null when none was ever shown, and a chained findViewById then throws a
        // NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        GameActivity.log("dialog on screen: " + (dialog == null ? "none" : dialog.getClass().getSimpleName()));
        return dialog;
    }

    /**
     * getIdentifier returns 0 when no id of that name exists in the app package.
     */
    private int id(String name) {
        return ResUtil.getIdResId(game, name);
    }

    @Test
    public void playTheGame() throws Exception {
        // Set before any connection is opened, so that every later HTTP connection picks it up.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; Android 15)");
        // The port comes from the system property, 8686 when it is unset.
        StandInBackend backend = new StandInBackend(GameActivity.APP_KEY, 1, true)
                .start(Integer.getInteger("xy.example.port", 8686));
        // Must run before the activity is built and init is clicked, because setHost is what
        // rebuilds every SDK URL from the host.
        ApiUrl.setHost(backend.url());
        GameActivity.log("stand-in backend at " + backend.url());
        // setup runs create, start and resume, so the buttons exist and the lifecycle has reached
        // the SDK before the first click.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();

        step("init: the privacy agreement shows, the player agrees");
        game.init.performClick();
        // This assumes the init click showed the agreement dialog at once, without waiting on a
        // reply.
        dialog().findViewById(id("xy_btn_warm_confirm")).performClick();
        run(1500);

        step("login: the account dialog shows, the player types an account and a password");
        game.login.performClick();
        Dialog login = dialog();
        ((EditText) login.findViewById(id("xy_et_account"))).setText("player1");
        ((EditText) login.findViewById(id("xy_et_password"))).setText("secret1");
        login.findViewById(id("xy_btn_login")).performClick();
        run(1500);

        step("start game and create a role (role_report)");
        game.startGame.performClick();
        game.createRole.performClick();
        run(1000);
        GameActivity.log("role reports on the server: " + backend.roleReports);
        GameActivity.log("TK events on the server: " + backend.tkEvents.size());

        step("pay: the QR code shows; nobody pays, so the player goes back");
        game.pay.performClick();
        run(1500);
        Dialog qr = dialog();
        // The QR dialog may not appear, for example when the order request fails. Both the dialog
        // and its QR view are checked before the text is read and back is pressed.
        if (qr != null && qr.findViewById(id("xy_tv_pay_qr_payment")) != null) {
            GameActivity.log("QR prompt: " + ((TextView) qr.findViewById(id("xy_tv_pay_qr_payment"))).getText());
            run(2500);
            qr.findViewById(id("xy_iv_pay_qr_back")).performClick();
        }
        run(500);

        step("switch account");
        game.changeAccount.performClick();
        run(500);

        step("exit: the confirm dialog shows, the player confirms");
        game.exit.performClick();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(500);

        // Tearing the activity down forwards pause, stop and destroy to the SDK. paths is printed
        // after the server stops, so it lists every request of the run.
        controller.pause().stop().destroy();
        backend.stop();
        step("done; requests the server saw: " + backend.paths);
    }
}
