package ad.mediation.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.NativeAd;

/**
 * Renders a TopOn native ad as a self-drawn card: the network's name over the ad.
 */
public class NativeExpressRenderer implements ATNativeAdRenderer {
    /** The views are made in the context that createView is given. */
    public NativeExpressRenderer(Context context) {
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        return view;
    }

    @Override
    public void renderAdView(View view, NativeAd ad) {
        if (view instanceof TextView) {
            ((TextView) view).setText(ad.getAdInfo().getNetworkPlacementId());
        }
    }
}
