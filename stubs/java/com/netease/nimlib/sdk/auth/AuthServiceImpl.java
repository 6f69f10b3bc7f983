package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.MainThread;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.PendingResult;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the NetEase IM SDK (NIM) stand-in: AuthService and AuthServiceObserver. NetEase's server
 * accepts any account with a token and refuses an empty one; the signed-in account is what the
 * other services act for.
 */
public final class AuthServiceImpl implements AuthService, AuthServiceObserver {

    /** Code of a refused account or token. */
    public static final int CODE_REFUSED = 302;
    /** Code of a request made while no account is signed in. */
    public static final int CODE_NOT_SIGNED_IN = 1000;

    private static AuthServiceImpl instance = new AuthServiceImpl();

    private final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    private StatusCode status = StatusCode.UNLOGIN;
    private String account;

    private AuthServiceImpl() {
    }

    public static AuthServiceImpl getInstance() {
        return instance;
    }

    /**
     * Drops the state of an earlier start (NIMClient.init).
     */
    public static void reset() {
        instance = new AuthServiceImpl();
    }

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        // The caller hears the result before the status observers hear the new status.
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            AbortableFuture<LoginInfo> result = PendingResult.failed(CODE_REFUSED);
            account = null;
            setStatus(StatusCode.PWD_ERROR);
            return result;
        }
        AbortableFuture<LoginInfo> result = PendingResult.succeeded(info);
        account = info.getAccount();
        setStatus(StatusCode.LOGINED);
        return result;
    }

    @Override
    public void logout() {
        account = null;
        setStatus(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) {
            statusObservers.add(observer);
        } else {
            statusObservers.remove(observer);
        }
    }

    public StatusCode getStatus() {
        return status;
    }

    /**
     * The signed-in account, or null.
     */
    public String getAccount() {
        return account;
    }

    /**
     * NetEase's server signs the account out because another device signed in with it.
     */
    public void kickOut() {
        if (account == null) {
            return;
        }
        account = null;
        setStatus(StatusCode.KICKOUT);
    }

    private void setStatus(final StatusCode code) {
        status = code;
        MainThread.post(() -> {
            for (Observer<StatusCode> observer : new ArrayList<>(statusObservers)) {
                observer.onEvent(code);
            }
        });
    }
}
