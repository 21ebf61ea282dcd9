package com.gardenor.core.rate.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.gardenor.core.R;
import com.gardenor.core.rate.manager.EasyRateHelper;
import com.gardenor.core.rate.manager.EasyRateManager;
import com.gardenor.util.application.AppsUtil;

/**
 * The rating popup: the user evaluates the app, says no (and may write to the support), asks never
 * to be asked again, or asks to be asked later. Each answer is tagged with the helper's codes.
 */
public class EasyRateActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "EasyRateActivity";

    /**
     * Answer codes passed to EasyRateHelper.tag.
     */
    private static final int ANSWER_EVALUATE = 0;
    private static final int ANSWER_NO = 1;
    private static final int ANSWER_NEVER = 2;
    private static final int ANSWER_LATER = 3;

    /**
     * The context is usually the application's, hence the new task flag.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, EasyRateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easy_activity_rate);
        findViewById(R.id.easy_rate_evaluate).setOnClickListener(this);
        findViewById(R.id.easy_rate_no).setOnClickListener(this);
        findViewById(R.id.easy_rate_never).setOnClickListener(this);
        findViewById(R.id.easy_rate_later).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        EasyRateManager rateManager = EasyRateManager.get(this);
        EasyRateHelper rateHelper = rateManager.getRateHelper();
        int id = view.getId();
        if (id == R.id.easy_rate_evaluate) {
            rateHelper.tag(this, ANSWER_EVALUATE);
            // Asked again only after an update of the app.
            rateManager.stopAsking(false);
            // Coming back from the store must not show a background interstitial.
            rateHelper.disableNextBackgroundInterstitial(getApplicationContext());
            openStore();
        } else if (id == R.id.easy_rate_no) {
            rateHelper.tag(this, ANSWER_NO);
            rateManager.stopAsking(false);
            rateHelper.disableNextBackgroundInterstitial(getApplicationContext());
            rateHelper.sendSupportMail(this);
        } else if (id == R.id.easy_rate_never) {
            rateHelper.tag(this, ANSWER_NEVER);
            rateManager.stopAsking(true);
        } else if (id == R.id.easy_rate_later) {
            rateHelper.tag(this, ANSWER_LATER);
            rateManager.rateLater();
        }
        finish();
    }

    private void openStore() {
        try {
            AppsUtil.launchPlayStore(this, getPackageName());
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No store application to rate the app", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A rotation destroys the popup without finishing it; only a real finish releases the
        // manager's "shown" flag.
        if (isFinishing()) {
            EasyRateManager.get(this).onRateActivityFinished();
        }
    }
}
