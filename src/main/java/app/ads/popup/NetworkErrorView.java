/*
 * Inflates the network-error layout into itself when constructed and exposes its image, title and
 * reload button as public fields. A host fills these in; RefreshWebView sets the picture and
 * message.
 */
package app.ads.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.R;

public class NetworkErrorView extends RelativeLayout {
    public ImageView errorImage;
    public TextView errorTitle;
    public Button reloadButton;

    public NetworkErrorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        getLabel();
        // Using this view as the inflation root attaches the layout's views as children, so the
        // lookups below find them.
        View inflate = LayoutInflater.from(context).inflate(R.layout.qfq_view_network_err, this);
        this.reloadButton = (Button) inflate.findViewById(R.id.reloadPageBtn);
        this.errorImage = (ImageView) inflate.findViewById(R.id.qfq_net_gardanex_img);
        this.errorTitle = (TextView) inflate.findViewById(R.id.qfq_net_gardanex_title);
        getLabel();
    }

    public static String getLabel() {
        return "nbrmigt";
    }
}
