/*
 * Works out the game's appid, cchid and mdid once, in the constructor, and saves them through
 * SDKDataConfig. It first parses the bundled asset XYgame_config.xml into the fields, and then
 * saveConfigValue stores appid and cchid and picks the final mdid. This order matters because
 * getLocalRefer reads the previously stored MDID before saveConfigValue overwrites it. Parse
 * failures go to initCallback as onFail(10001, …) but saving still runs, so the field defaults are
 * stored instead. The getters give the resolved values to the rest of the SDK, such as the login
 * Bundle.
 */
package com.xy.group.xysdk.model.init;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.tencent.vasdolly.helper.ChannelReaderUtil;
import com.xy.group.util.LogUtils;
import com.xy.group.util.SDKUtils;
import com.xy.group.xysdk.callback.XYResultListener;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * sdk获取游戏简单基础初始化参数 ： appid cchid mdid
 */
public class GetGameConfig {
    private Context context;
    //初始化 聚合点位集合
    private String appid = "1000001";
    private String cchid = "1";
    private String mdid = "";

    /**
     * The XML mdid value that counts as the default; when it appears, getLocalRefer uses the
     * locally stored MDID instead.
     */
    private final String CONFIG_MDID_CONTENT = "sy00000_1";

    //初始化回调
    private XYResultListener initCallback;

    public GetGameConfig(Context context,XYResultListener initCallback) {
        this.context = context;
        this.initCallback = initCallback;
        getGameInfo();
        saveConfigValue();
    }

    private void getGameInfo() {
        AssetManager assets = context.getAssets();
        if (assets == null){
            LogUtils.e("Activity参数不能为空");
            if (initCallback != null) {//sdk initCallback 回调
                initCallback.onFail(10001, "Activity参数不能为空");
            }
            return;
        }
        InputStream is = null;
        try {
            is = context.getAssets().open("XYgame_config.xml");
            if (is == null) {
                LogUtils.e("XYgame_config.xml文件不存在");
                if (initCallback != null) {//sdk initCallback 回调
                    initCallback.onFail(10001, "XYgame_config.xml文件不存在");
                }
                return;
            }
            XmlPullParser xmlParser = XmlPullParserFactory.newInstance().newPullParser();
            xmlParser.setInput(is, "utf-8");
            int evtType = xmlParser.getEventType();
            // Walks the pull events and reads the text of the appid, cchid and mdid start tags.
            // Other tags are ignored, and a repeated tag overwrites the earlier value.
            while (evtType != XmlPullParser.END_DOCUMENT) {
                switch (evtType) {
                    case XmlPullParser.START_TAG:
                        String tag = xmlParser.getName();
                        if (tag.equals("appid")) {
                            setAppid(xmlParser.nextText().trim());
                        }
                        if (tag.equals("cchid")) {
                            setCchid(xmlParser.nextText().trim());
                        }
                        if (tag.equals("mdid")) {
                            //聚合点位
                            String mdid = xmlParser.nextText().trim();
                            String str = getLocalRefer(context,mdid);
                            setMdid(str);
                        }
                        break;
                }
                evtType = xmlParser.next();
            }
        } catch (Exception e) {
            LogUtils.e(e.getLocalizedMessage());
            LogUtils.e("XYgame_config.xml文件配置错误");
            if (initCallback != null) {//sdk initCallback 回调
                initCallback.onFail(10001, "XYgame_config.xml文件配置错误");
            }
        } finally {
            SDKUtils.close(is);
        }
    }

    //保存初始化的应用信息
    private void saveConfigValue() {
        SDKDataConfig.putAppId(context, appid);
        SDKDataConfig.putCCHID(context, cchid);
        // Order for mdid: a non-empty meta-data value first, then HumeSDK's channel, then
        // ChannelReaderUtil's channel. If all are empty, or either channel reader throws, the
        // value from the XML step is kept.
        String mdids = getMetaMdid();
        if (!mdids.equals("")){
            mdid = mdids;
        }
        else {
            try {
                String toutiaoMdid = HumeSDK.getChannel(context);
                if (!TextUtils.isEmpty(toutiaoMdid)){
                    mdid = toutiaoMdid;
                }else {//如果头条渠道为空，使用gdt渠道保存
                    String gdtMdid = ChannelReaderUtil.getChannel(context);
                    if (!TextUtils.isEmpty(gdtMdid)){
                        mdid = gdtMdid;
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SDKDataConfig.putMDID(context, mdid);
    }

    /**
     * Reads the meta-data string from SDKUtils, parses it as JSON and returns its mdid field. An
     * empty string, JSON that cannot be parsed, or a missing field all give an empty string.
     */
    public String getMetaMdid() {
        JSONObject jsonObject = null;
        String str = null;
        try {
            str = SDKUtils.getMetaStrMdid(context);
            if (str.equals("")) {
                return "";
            }
            jsonObject = new JSONObject(str);
            str = jsonObject.optString("mdid");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return str;
    }

    public String getAppid() {
        return appid;
    }

    public String getCchid() {
        return cchid;
    }

    //匹配渠道号
    public String getLocalRefer(Context context,String channelId) {
        String channelIdLocal = SDKDataConfig.getMDID(context);
        if (channelId.equals(CONFIG_MDID_CONTENT)) { //默认
            if (!"".equals(channelIdLocal) && !CONFIG_MDID_CONTENT.equals(channelIdLocal)) {
                return SDKDataConfig.getMDID(context);
            }
            return channelIdLocal;
        }
        return channelId;
    }


    public String getMdid() {
        return mdid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setCchid(String cchid) {
        this.cchid = cchid;
    }

    public void setMdid(String mdid) {
        this.mdid = mdid;
    }

    @Override
    public String toString() {
        return "appid:" + appid + " | cchid:" + cchid + " | mdid:" + mdid;
    }
}
