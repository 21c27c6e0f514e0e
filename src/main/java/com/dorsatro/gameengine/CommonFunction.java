package com.dorsatro.gameengine;

import android.content.Intent;
import android.os.Bundle;

/**
 * The Java side of the game engine: AppActivity forwards its lifecycle here, and the managers
 * report to the engine through its native callbacks.
 */
public class CommonFunction {
    private static CommonFunction instance;

    public static synchronized CommonFunction getInstance() {
        if (instance == null) {
            instance = new CommonFunction();
        }
        return instance;
    }

    /** Sets up the app's services; AppActivity calls it once its views are in place. */
    public void initInstance() {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    // Store

    // Play Games and Google sign-in

    // Review, consent, dialogs and notifications

    // Ads
}
