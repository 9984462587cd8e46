/*
 * A minimal activity that builds a column of buttons in code, each one calling one XYGameSDK
 * method, and passes every lifecycle, new-intent, activity-result and permission callback on to
 * the SDK. Results come back through listeners made by logging, which print the call name with the
 * outcome. role and order build the fixed data sent with createRoleInfo and pay. The public button
 * fields let ExampleRun press them directly.
 */
package com.xy.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.xy.group.XYGameSDK;
import com.xy.group.xysdk.callback.XYResultListener;
import com.xy.group.xysdk.pay.MPayInfo;

import java.util.HashMap;

/**
 * Stands in for the Unity player activity: the game's part, and no more. Its plain buttons make the
 * calls a game script makes, it forwards its lifecycle, and it logs every callback.
 */
public class GameActivity extends Activity {
    /**
     * The same key is passed to initSDK here and to the backend in ExampleRun, so both sides agree
     * on it.
     */
    public static final String APP_KEY = "example-app-key";
    /**
     * Assigned in onCreate and null until then.
     */
    public Button init, login, startGame, createRole, pay, changeAccount, exit;

    /**
     * Package-private so that ExampleRun prints through the same tagged output.
     */
    static void log(String message) {
        System.out.println("[example] " + message);
    }

    /**
     * A new listener is made for each call, capturing the call name. Each printed line then says
     * which SDK call answered, for example "login -> onSuccess" followed by the Bundle.
     */
    static XYResultListener logging(final String call) {
        return new XYResultListener() {
            @Override
            public void onSuccess(Bundle data) {
                log(call + " -> onSuccess " + data);
            }

            @Override
            public void onFail(int code, String msg) {
                log(call + " -> onFail " + code + " " + msg);
            }
        };
    }

    /**
     * Creates, labels, wires and adds a button in one step; buttons appear top to bottom in the
     * order of these calls.
     */
    private Button button(LinearLayout layout, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
        return button;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here and used by every button handler.
        final XYGameSDK sdk = XYGameSDK.getInstance();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The handlers run only when a button is pressed, so the order of SDK calls is set by
        // whoever clicks; ExampleRun presses init first.
        init = button(layout, "Init", v -> sdk.initSDK(this, APP_KEY, logging("initSDK")));
        login = button(layout, "Login", v -> sdk.login(this, logging("login")));
        startGame = button(layout, "Start game", v -> sdk.startGame());
        createRole = button(layout, "Create role", v -> sdk.createRoleInfo(role()));
        pay = button(layout, "Pay", v -> sdk.pay(this, order(), logging("pay")));
        changeAccount = button(layout, "Switch account", v -> sdk.changeAccount(this, logging("changeAccount")));
        exit = button(layout, "Exit", v -> sdk.exit(this, logging("exit")));
        setContentView(layout);
        // Registered at create time so that a back-to-login event is logged whenever it arrives.
        sdk.setBackToLoginListener(logging("backToLogin"));
    }

    /**
     * timeCreate is in whole seconds, so 5500 ms gives "5".
     */
    private static HashMap<String, String> role() {
        HashMap<String, String> role = new HashMap<>();
        role.put("roleId", "1001");
        role.put("roleName", "Hero");
        role.put("roleLevel", "1");
        role.put("serverId", "1");
        role.put("serverName", "Server 1");
        role.put("timeCreate", String.valueOf(System.currentTimeMillis() / 1000));
        return role;
    }

    /**
     * Each call builds a fresh order whose doid carries the current millisecond time. Two orders
     * made in different milliseconds therefore get different ids.
     */
    private static MPayInfo order() {
        MPayInfo info = new MPayInfo();
        info.setDoid("cp-" + System.currentTimeMillis());
        info.setDmoney(6);
        info.setProductId("gems60");
        info.setProductName("60 gems");
        info.setProductNum(1);
        info.setProductDesc("A pouch of 60 gems");
        info.setDext("example");
        return info;
    }

    @Override
    protected void onStart() {
        // Each lifecycle override calls super first, then forwards the same event to the SDK.
        super.onStart();
        XYGameSDK.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        XYGameSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        XYGameSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        XYGameSDK.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XYGameSDK.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XYGameSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XYGameSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XYGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XYGameSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
