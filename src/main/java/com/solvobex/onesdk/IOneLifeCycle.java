package com.solvobex.onesdk;

import android.content.Intent;
import android.os.Bundle;

/**
 * The Activity lifecycle calls that the game's Activity hands on to each manager.
 */
public interface IOneLifeCycle {
    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onNewIntent(Intent intent);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onBackPressed();
}
