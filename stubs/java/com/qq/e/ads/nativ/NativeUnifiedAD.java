package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.StandIn;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GDT ad SDK's NativeUnifiedAD, which no registry serves (ad services are not
 * rebuilt). loadData posts on the main looper the asked number of placeholder image ads (see
 * NativeUnifiedADData), or onNoAD for a slot without a code id.
 */
public class NativeUnifiedAD {
    private final String codeId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String codeId, NativeADUnifiedListener listener) {
        this.codeId = codeId;
        this.listener = listener;
    }

    /** The stand-in's ads play no video. */
    public void setVideoPlayPolicy(int policy) {
    }

    /** The stand-in's ads play no video. */
    public void setVideoADContainerRender(int render) {
    }

    public void loadData(int count) {
        StandIn.MAIN.post(() -> {
            if (!StandIn.hasCodeId(codeId)) {
                listener.onNoAD(StandIn.noCodeId());
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new NativeUnifiedADData());
            }
            listener.onADLoaded(ads);
        });
    }
}
