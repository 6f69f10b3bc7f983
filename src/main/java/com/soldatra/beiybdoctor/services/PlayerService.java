/*
 * An Android service with no behaviour of its own: newIntent builds an explicit Intent that
 * targets it, and onBind returns null, so clients cannot bind to it.
 */
package com.soldatra.beiybdoctor.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class PlayerService extends Service {

    public static Intent newIntent(Context context) {
        return new Intent(context, PlayerService.class);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
