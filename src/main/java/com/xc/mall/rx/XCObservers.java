package com.xc.mall.rx;

import androidx.annotation.Nullable;

import com.xc.xclib.UserManager;

import app.ui.common.LoadingDialog;
import app.ui.common.XCToast;
import io.reactivex.observers.DisposableObserver;
import network.api.ApiException;

/**
 * Observers of an answer. (Java, so that subclasses may take the message as String or String?.)
 */
public final class XCObservers {
    private XCObservers() {
    }

    /**
     * onStar when subscribed, onSuccess with the value, onNotSuccess with the message of an answer
     * the server refused, onFinish once it is over either way. Other failures are shown as a toast.
     */
    public abstract static class CommonObserver<T> extends DisposableObserver<T> {

        @Override
        protected void onStart() {
            onStar();
        }

        public void onStar() {
        }

        public void onFinish() {
        }

        public abstract void onSuccess(T t, String msg);

        /** A refusal shows its message unless a subclass says otherwise. */
        public void onNotSuccess(T t, String msg) {
            XCToast.Companion.show(UserManager.INSTANCE.getContext(), msg, 0);
        }

        @Override
        public void onNext(T t) {
            onSuccess(t, null);
        }

        @Override
        public void onError(@Nullable Throwable e) {
            LoadingDialog.Companion.dismissDialog();
            if (e instanceof ApiException) {
                onNotSuccess(null, e.getMessage());
            } else {
                XCToast.Companion.show(UserManager.INSTANCE.getContext(), "网络飞走了...", 0);
            }
            onFinish();
        }

        @Override
        public void onComplete() {
            onFinish();
        }
    }
}
