package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.soldatra.beiybdoctor.MainActivity;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseActivity;

/**
 * The launcher: opens MainActivity when a login is stored (the token and user id that
 * MainApplication reads at start), LoginActivity otherwise. The push receivers start it when the
 * app isn't running.
 */
public class FlashActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_layout);
        MainApplication app = MainApplication.getInstance();
        boolean loggedIn = !TextUtils.isEmpty(app.getToken_2(this)) && !TextUtils.isEmpty(app.getUserid(this));
        startActivity(new Intent(this, loggedIn ? MainActivity.class : LoginActivity.class));
        finish();
    }
}
