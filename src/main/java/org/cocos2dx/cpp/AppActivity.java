/*
 * The game's activity, which passes itself to GameHelperApi as both the activity and the sign-in
 * listener and forwards start, stop and activity results to it. It also starts GameService on
 * every create. Sign-in outcomes only reach the log, and the tests look for exactly those lines.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import com.teltetec.gpgame.GameHelper;
import com.teltetec.gpgame.GameHelperApi;
import com.teltetec.sdk.GameService;
import com.teltetec.sdk.util.LogUtil;

/**
 * The game's cocos2d-x activity: joins Play Games sign-in and the push reminder to the game.
 */
public class AppActivity extends Cocos2dxActivity implements GameHelper.GameHelperListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameHelperApi.initGameHelper(this, this);
        // No action, so the reminder keeps to its 8-hour rule.
        startService(new Intent(this, GameService.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameHelperApi.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameHelperApi.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every request code; the 5001 screens and the sign-in screen are told apart
        // further on.
        GameHelperApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSignInFailed() {
        // Tests match this exact text in the log.
        LogUtil.i("Sign-in failed");
    }

    @Override
    public void onSignInSucceeded() {
        LogUtil.i("Sign-in succeeded");
    }
}
