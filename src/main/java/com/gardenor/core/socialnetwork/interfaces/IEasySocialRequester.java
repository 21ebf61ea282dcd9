/*
 * The host a social network uses to start activities for a result, and to pass back results and
 * start and stop events.
 */
package com.gardenor.core.socialnetwork.interfaces;

import android.content.Intent;

public interface IEasySocialRequester
{
    void startActivityForResult(Intent intent, int requestCode);
    Intent getIntent();
    void onActivityResult(int requestCode, int resultCode, Intent intent);
    void onStart();
    void onStop();
}
