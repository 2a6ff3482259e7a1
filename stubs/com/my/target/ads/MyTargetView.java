package com.my.target.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.my.target.common.models.IAdLoadingError;

/**
 * Stand-in for the myTarget SDK (com.my.target), which no registry here serves. Ad services are
 * not rebuilt: with no ad server here, every load reports no ad through the SDK's callback,
 * posted on the main thread.
 */
public class MyTargetView extends FrameLayout {

    private MyTargetViewListener listener;

    public MyTargetView(Context context) {
        super(context);
    }

    public void setSlotId(int slotId) {
    }

    public void setListener(MyTargetViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        // Nothing is held: no ad is ever loaded here.
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAd(() -> "No ad server", this));
    }

    public interface MyTargetViewListener {
        void onLoad(MyTargetView myTargetView);

        void onNoAd(IAdLoadingError error, MyTargetView myTargetView);

        void onShow(MyTargetView myTargetView);

        void onClick(MyTargetView myTargetView);
    }
}
