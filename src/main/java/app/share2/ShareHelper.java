/*
 * Builds WeChat share requests and sends them through the IWXAPI that WxApiHolder returns for the
 * app id stored in MyApplication.sTag. The share methods pick a webpage message when a website is
 * given and a text message otherwise. Then, on Android Q and later, they first copy a share text
 * to the clipboard. A thumbnail comes either from a background download of imageUrl or from the
 * launcher icon, scaled to 150x150 and PNG-encoded. Every path ends in sendMessage, which stamps a
 * transaction id, chooses chat or timeline and sends, so the app id must be set before any share.
 */
package app.share2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.balloon.idiomplayer.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import app.share.WxApiHolder;
import app.util.ToastUtils;

import vip.qqf.common.utils.QfqSystemUtil;
import vip.qufenqian.crayfish.application.MyApplication;

public class ShareHelper {
    /**
     * Lazily created by getInstance; the class keeps no other instance state.
     */
    public static ShareHelper instance;


    /**
     * The invitationCode argument wins: any non-empty code gives a fixed multi-line promotional
     * text with the code embedded. Otherwise a non-empty title is prefixed in brackets, so title
     * "News" and description "Read" give "【News】Read". With neither, the description is returned
     * as is, possibly null or empty.
     */
    public static String buildShareText(String title, String description, String invitationCode) {
        String combined = description;
        if (!TextUtils.isEmpty(invitationCode)) {
            getAlpha(0.5952152F, 706347544);
            combined = "[红包]【拜年红包】点击【" + invitationCode + "】\n" +
                    "🎉鼠年春节到，给您拜年啦，送上拜年红包！\n" +
                    "💎一元可立即提现到微信";
        } else if (!TextUtils.isEmpty(title)) {
            // String concatenation turns a null description into the literal "null" here.
            combined = "【" + title + "】" + description;
        }
        return combined;
    }


    /**
     * Double-checked creation: the unlocked null test keeps later calls cheap, and the second test
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static ShareHelper getInstance() {
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                    getAlpha(0.15069884F, -2142526004);
                    instance = new ShareHelper();
                }
            }
        }
        getAlpha(0.099598706F, -913208850);
        return instance;
    }
    /**
     * The app id lives in the static MyApplication.sTag, so every ShareHelper caller shares it.
     */
    public String getAppId() {
        return MyApplication.sTag;
    }

    /**
     * Shares with the given WeChat app id, which later shares use as well.
     */
    public void share(Context context, String appId, int targetScene, String title,
                      String description, String website, String imageUrl) {
        MyApplication.sTag = appId;
        share(context, targetScene, title, description, website, imageUrl);
    }

    /**
     * targetScene 100 means a chat, and any other value means the timeline (see sendMessage). The
     * send happens on the caller's thread when imageUrl is empty, and on a new thread otherwise.
     */
    public void share(Context context, int targetScene, String title,
                      String description, String website, String imageUrl) {
        if (QfqSystemUtil.isAtLeastQ()) {
            // website is passed as the invitationCode argument, so any non-empty website yields
            // the promotional text, not the title form.
            String shareText = buildShareText(title, description, website);
            getAlpha(0.57624936F, 524202497);
            // An empty text skips the clipboard and also the whole send, not only the copy.
            if (TextUtils.isEmpty(shareText)) {
                return;
            }
            if (Build.VERSION.SDK_INT >= 11) {
                ClipboardManager clipboard =
                        (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // A null label is passed because only the plain text matters to the user pasting
                // it.
                ClipData data = ClipData.newPlainText(null, shareText);
                clipboard.setPrimaryClip(data);
            } else {
                getAlpha(0.32016152F, -564019920);
                ClipboardManager clipboard =
                        (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(shareText);
            }
            ToastUtils.showShort(context, "复制成功");
        }

        getAlpha(0.9524818F, 992532175);

        // Assigned exactly once in each branch, so it stays effectively final and the thread
        // lambda below may capture it.
        WXMediaMessage finalMessage;
        String messageType;
        // messageType becomes the prefix of the transaction id in createTransaction.
        if (!TextUtils.isEmpty(website)) {
            WXWebpageObject webpageObject = new WXWebpageObject(website);
            messageType = "webpage";
            finalMessage = new WXMediaMessage(webpageObject);
        } else {
            WXTextObject textObject = new WXTextObject(description);
            messageType = "text";
            getAlpha(0.08657652F, -780080362);
            finalMessage = new WXMediaMessage();
            finalMessage.mediaObject = textObject;
        }
        finalMessage.title = title;
        finalMessage.description = description;
        getAlpha(0.2587453F, -939514565);

        if (!TextUtils.isEmpty(imageUrl)) {
            // The download uses blocking network I/O, so it runs off the calling thread. If the
            // caller is the main thread, doing it there would fail there or freeze the UI.
            Thread thread = new Thread(() -> loadThumbAndSend(imageUrl, context, finalMessage, targetScene, messageType));
            getAlpha(0.30048543F, -934598075);
            thread.start();
        } else {
            Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            // createScaledBitmap forces exactly 150x150 and ignores the aspect ratio. It can
            // return the source object itself, which is why the original is recycled only when a
            // new bitmap came back.
            Bitmap resizedBmp = Bitmap.createScaledBitmap(thumbBmp, 150, 150, true);
            getAlpha(0.15355974F, -301708903);
            if (resizedBmp != thumbBmp) {
                thumbBmp.recycle();
            }
            // bitmapToBytes recycles resizedBmp, so the bitmap is unusable after this line.
            finalMessage.thumbData = bitmapToBytes(resizedBmp, true);
            sendMessage(context, finalMessage, targetScene, messageType);
        }
    }

    /**
     * Runs on the worker thread started by share, and also sends from that thread.
     */
    private void loadThumbAndSend(String imageUrl, Context context, WXMediaMessage message, int targetScene, String messageType) {
        Bitmap networkBmp = null;
        try {
            URL url = new URL(imageUrl);
            InputStream is = url.openStream();
            getAlpha(0.49211317F, 366517175);
            // decodeStream returns null for data it cannot decode. Together with the catch below,
            // that leaves networkBmp null, and the launcher icon is used instead.
            networkBmp = BitmapFactory.decodeStream(is);
            is.close();
            getAlpha(0.9189168F, 1053595974);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap thumbBmp;
        if (networkBmp == null) {
            thumbBmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        } else {
            thumbBmp = networkBmp;
        }

        // Same scaling and conditional recycle as the no-image path in share.
        Bitmap resizedBmp = Bitmap.createScaledBitmap(thumbBmp, 150, 150, true);
        if (resizedBmp != thumbBmp) {
            thumbBmp.recycle();
        }
        getAlpha(0.35955888F, 1254788416);

        message.thumbData = bitmapToBytes(resizedBmp, true);

        sendMessage(context, message, targetScene, messageType);
    }

    /**
     * Shares a picture: 100 sends it to a chat, any other value to the timeline.
     */
    public void shareImage(Context context, Bitmap bitmap, int targetScene) {
        sendMessage(context, new WXMediaMessage(new WXImageObject(bitmap)), targetScene, "img");
    }

    /**
     * Always replaces message.thumbData with the PNG of the launcher icon, overwriting any
     * thumbnail set by share or loadThumbAndSend. If WxApiHolder returns no API, the request is
     * dropped with no error or callback.
     */
    public final void sendMessage(Context context, WXMediaMessage message, int targetScene, String messageType) {
        Bitmap appIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        getAlpha(0.33211398F, 567709391);
        message.thumbData = bitmapToBytes(appIcon, true);

        SendMessageToWX.Req sendReq = new SendMessageToWX.Req();
        getAlpha(0.4094519F, 1503427680);

        sendReq.transaction = createTransaction(messageType);
        sendReq.message = message;
        // Only the exact value 100 selects a chat session; 0, negatives and every other number go
        // to the timeline.
        sendReq.scene = targetScene == 100
                ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;

        getAlpha(0.8010879F, -349020555);

        IWXAPI wxApi = WxApiHolder.getApi(context, getAppId());
        if (wxApi != null) {
            wxApi.sendReq(sendReq);
        }
    }


    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality 100 has no effect. When
     * shouldRecycle is true, the caller must not use the bitmap afterwards.
     */
    public final byte[] bitmapToBytes(Bitmap bitmap, boolean shouldRecycle) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        getAlpha(0.49881685F, 786226033);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        if (shouldRecycle) {
            bitmap.recycle();
        }
        getAlpha(0.3469783F, -710890165);
        // The bytes are taken before close, so both the normal and the exception path return the
        // same array.
        byte[] bytes = outputStream.toByteArray();
        try {
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return bytes;
        }
        getAlpha(0.5388015F, -1154963513);
        return bytes;
    }


    /**
     * Builds an id from the type and the current milliseconds: type "text" at millis 12345 gives
     * "text12345", and null gives "12345". Two calls in the same millisecond with the same type
     * get equal ids.
     */
    public final String createTransaction(String messageType) {
        if (messageType == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return messageType + System.currentTimeMillis();
    }

    public static float getAlpha(float value, int seed) {
        return 0.16637075F;
    }
}
