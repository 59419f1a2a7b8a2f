/*
 * Implements the share2wx extension. It sets WeChat share keys from NetSDK's config map, then, on
 * the game activity's UI thread, parses a JSON array of title, description, web URL, image URL and
 * an int type. From these it opens a share panel limited to WeChat and WeChat Moments. Each
 * outcome goes back through NetSDK.callbakInternal as 1000 success, 1001 failure or 1002 cancel,
 * carrying {"result":0}, 1 or 2, so it reaches the game like an SDK callback.
 */
package com.solrolin.netgame.arpg.thirdparty.netsdk;

import com.norvofen.union.extend.util.Logger;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONArray;
import org.json.JSONException;

public class NetSDKExtInternal {

    public static final int ACTION_EXT_INT_SUCCESS = 1000;
    public static final int ACTION_EXT_INT_FAIL = 1001;
    public static final int ACTION_EXT_INT_CANCEL = 1002;

    public static void share2WX(final String json) {
        // Keys come from share_wxid and share_wxsec; absent entries give "".
        PlatformConfig.setWeixin(NetSDK.getInstance().getSDKConfig("share_wxid"), NetSDK.getInstance().getSDKConfig("share_wxsec"));
        // gameAct must already be set by NetSDK.initAct or onCreate.
        NetSDK.getInstance().gameAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The array needs at least five elements with an int-convertible fifth, e.g.
                    // ["T","","","",0] shares text only; any parse error reports failure code
                    // 1001.
                    JSONArray dataArr = new JSONArray(json);
                    String title =  dataArr.getString(0);
                    String description = dataArr.getString(1);
                    String webUrl = dataArr.getString(2);
                    String imageUrl =  dataArr.getString(3);
                    int type = dataArr.getInt(4);

                    ShareAction action = new ShareAction(NetSDK.getInstance().gameAct);
                    action.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            NetSDK.getInstance().callbakInternal(ACTION_EXT_INT_SUCCESS, "share2wx", "{\"result\":0}");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            NetSDK.getInstance().callbakInternal(ACTION_EXT_INT_FAIL, "share2wx", "{\"result\":1}");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            NetSDK.getInstance().callbakInternal(ACTION_EXT_INT_CANCEL, "share2wx", "{\"result\":2}");
                        }
                    });
                    // Empty fields are skipped; web link and image are each attached through
                    // withMedia when present.
                    if (!title.isEmpty()) {
                        action.withText(title);
                    }
                    if (!description.isEmpty()) {
                        action.withSubject(description);
                    }
                    if (!webUrl.isEmpty()) {
                        UMWeb umWeb = new UMWeb(webUrl);
                        action.withMedia(umWeb);
                    }
                    if (!imageUrl.isEmpty()) {
                        UMImage image = new UMImage(NetSDK.getInstance().gameAct, imageUrl);
                        action.withMedia(image);
                    }
                    action.open();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.d("share2wx 失败:" + json);
                    NetSDK.getInstance().callbakInternal(ACTION_EXT_INT_FAIL, "share2wx", "{\"result\":1}");
                }
            }
        });
    }
}
