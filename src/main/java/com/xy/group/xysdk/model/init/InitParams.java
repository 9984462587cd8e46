/*
 * Builds and holds SDK start-up settings taken from a map of string keys to string values,
 * exposing each setting as a public field with a getter and setter. The static inflactBean factory
 * makes a new instance, reads each key it knows, puts in a fixed default when a key is missing,
 * and turns flag-like keys into int fields with Integer.parseInt while keeping the rest as
 * strings. There is no static state: each call returns its own object, and the setters only
 * assign, so callers may change any value after the factory returns. A null map gives back null
 * instead of an instance.
 */
package com.xy.group.xysdk.model.init;

import android.content.Context;

import com.xy.group.util.LogUtils;

import java.util.HashMap;

/**
 * Every field is public and mutable, and the setters do no checks. Writing a field directly and
 * calling its setter have the same effect.
 */
public class InitParams
{

    /**
     * Starts as an empty string. inflactBean also writes an empty string when the appid key is
     * missing, so a factory-built bean never holds null here.
     */
    public String appid = "";

    public String appkey = "";

    /**
     * inflactBean copies this from the gameId key with no default, so it stays null when that key
     * is missing. merchantId, serverId, serverSeqNum, rate, gameName and channel behave the same
     * way.
     */
    public String gameId;

    /**
     * Starts as null on a bean built with new, but inflactBean writes the string "0" when the
     * guangAppid key is missing.
     */
    public String guangAppid;

    public String guangAppkey;

    public String channel;

    public String gameName;

    public String merchantId;

    /**
     * Copied from the paykey key with no fallback, so it may be null. payid, wxAppid and wxAppkey
     * are handled the same way.
     */
    public String paykey;

    /**
     * Has no initializer, so it starts at 0 on a bean built with new. inflactBean uses 1 when the
     * isFixed key is missing, so the two ways of building a bean give different values.
     */
    public int isFixed;

    public int debug;

    public int isTencentPayTest;

    public String rate;

    /**
     * Falls back to an empty string both here and in inflactBean.
     */
    public String refer = "";

    public String serverId;

    public String serverSeqNum;

    public int ucDebug;

    public int umdebug;

    public int reyundebug;

    public String payid;

    /**
     * Filled from the key "isLandScape", not "landScape", and defaults to 0 when that key is
     * missing.
     */
    public int landScape;

    public String wxAppid;

    public String wxAppkey;

    /**
     * The initializer is 0, but inflactBean uses 1 when the key is missing. A factory-built bean
     * therefore reads 1 unless the map says otherwise.
     */
    public int usePlatformExit = 0; //是否使用平台退出功能

    /**
     * Defaults to 1 both here and in inflactBean.
     */
    public int useSQExit      = 1; //是否使用SDK退出退出弹框

    /**
     * Defaults to 100 both here and in inflactBean when the usesdk key is missing.
     */
    public int usesdk = 100;

    /**
     * Defaults to 1 in both places.
     */
    public int isPushDelay = 1;

    public int isSDK202 = 0; //是否已经接入202sdk

    public int isSDK210 = 0; //是否已经接入210sdk

    /**
     * The initializer is 0, but the factory fallback is 1, so a missing isSplashShow key makes a
     * factory-built bean read 1.
     */
    public int isSplashShow = 0; //是否显示闪屏

    /**
     * inflactBean stores the string "0", not null, when the splashId key is missing.
     */
    public String splashId; //闪屏的id

    public String mainActivityName;  //游戏启动的activity

    /**
     * Starts as an empty string, but inflactBean puts in "0" when the key is missing. Code that
     * tests for emptiness sees a factory-built bean as non-empty.
     */
    public String appSecret = "";

    public String publicKey; //公钥

    public String guaranteedId = "";

    public String guaranteedRewordId = "";

    /**
     * Parsed as an int with fallback 0, as isPrivacy is.
     */
    public int silentLogin = 0;

    public int isPrivacy = 0;

    public String privacyUrl = "";

    public String agreementUrl = "";

    /**
     * Defaults to 1 both here and in inflactBean.
     */
    public int loginType = 1;

    /**
     * Filled from the key spelled "dataAppid", with a lowercase i, and falls back to the string
     * "1". dataChannelName also falls back to "1".
     */
    public String dataAppId = "";

    public String dataChannelName = "";

    /**
     * This flag is kept as a String, falling back to "0", so callers compare text such as
     * "1".equals(value) rather than ints. isForce, isOpen, isAdOpen, isFirstApply and isTFChannel
     * work the same way.
     */
    public String isPhonePermission = "";

    public String isForce= "";

    public String isOpen= "";

    public String isAdOpen= "";

    public String isFirstApply= "";

    public String tencentSdkAppId= "";

    public String gameH5Url= "";

    public String isTFChannel= "";

    public String tkappid= "";

    public String tkurl= "";

    /**
     * The only setting parsed with an inline conditional. A missing key gives 0, and any present
     * value must be a valid int.
     */
    public int useQdPrivacy = 0;//是否使用渠道的隐私政策弹窗，0：不使用

    //***********************************************宝帝使用参数*******************************************

    public String baoDiAppId = "";//宝帝广告使用--联盟ID

    /**
     * Every baoDi field starts as an empty string, but inflactBean writes "0" when its key is
     * missing, so factory-built beans never hold the empty value.
     */
    public String baoDiRewordId = "";//宝帝广告使用--激励视频广告ID

    public String baoDiBannerId = "";//宝帝广告使用--banner广告ID

    public String baoDiInterstitialVideoId = "";//宝帝广告使用--插屏视频广告ID

    public String baoDiRewordName = "";//宝帝广告使用--激励视频广告名称

    public String baoDiInterstitialVideoName = "";//宝帝广告使用--插屏视频广告名称


    /**
     * Reads every setting in a fixed order and returns the bean only after all of them are read.
     * If any int key holds text that Integer.parseInt rejects, the NumberFormatException leaves
     * the method, and the caller gets no bean at all rather than a partly filled one.
     */
    public static InitParams inflactBean(Context context, HashMap<String, String> properties) {
        InitParams initParams = null;
        // A null map skips all reading. The caller gets null and must check for it before reading
        // any setting.
        if (properties != null) {
            initParams = new InitParams();
            // A key mapped to a null value is treated like a missing key, because HashMap.get
            // returns null in both cases. This holds for every lookup below.
            if (properties.get("usesdk") == null){
                initParams.setUsesdk(100); //如果没配置usesdk，默认是100
            } else {
                // Integer.parseInt accepts only an optional sign and digits. "100" gives 100,
                // while "", " 100" or "3000000000" (too large for an int) throws.
                initParams.setUsesdk(Integer.parseInt(properties.get("usesdk")));
            }

            // The appid, appkey and refer fallbacks match the field initializers, so these three
            // are never null after the factory.
            if (properties.get("appid") != null) {
                initParams.setAppid(properties.get("appid"));
            } else {
                initParams.setAppid("");
            }

            if (properties.get("appkey") != null) {
                initParams.setAppkey(properties.get("appkey"));
            } else {
                initParams.setAppkey("");
            }
            if (properties.get("refer") != null) {
                initParams.setRefer(properties.get("refer"));
            }else{
                initParams.setRefer("");
            }
            // These seven lookups have no fallback. Missing keys leave the fields null.
            initParams.setMerchantId(properties.get("merchantId"));
            initParams.setServerSeqNum(properties.get("serverSeqNum"));
            initParams.setGameId(properties.get("gameId"));
            initParams.setServerId(properties.get("serverId"));
            initParams.setRate(properties.get("rate"));
            initParams.setGameName(properties.get("gameName"));
            initParams.setChannel(properties.get("channel"));
            // One local, value, is reused for many keys. Each block first resets it to its own
            // default, so dropping a reset would carry the previous key's value into the next
            // setting.
            String value = "0";
            if (properties.get("isLandScape") != null) {
                value = properties.get("isLandScape");
            }

            // For example, isLandScape "1" gives landScape 1, and a missing key leaves "0", which
            // gives 0.
            initParams.setLandScape(Integer.parseInt(value));
            value = "1";
            if (properties.get("isFixed") != null) {
                value = properties.get("isFixed");
            }

            // The fallback here is "1", unlike the "0" used for the flags around it.
            initParams.setIsFixed(Integer.parseInt(value));
            value = "0";
            if (properties.get("isTencentPayTest") != null) {
                value = properties.get("isTencentPayTest");
            }

            initParams.setIsTencentPayTest(Integer.parseInt(value));
            value = "0";
            if (properties.get("debug") != null) {
                value = properties.get("debug");
            }

            initParams.setDebug(Integer.parseInt(value));
            value = "0";
            if (properties.get("ucDebug") != null) {
                value = properties.get("ucDebug");
            }

            initParams.setUcDebug(Integer.parseInt(value));
            value = "0";
            if (properties.get("umdebug") != null) {
                value = properties.get("umdebug");
            }

            // The key is "umdebug", all lowercase, and the setter is named setUMDebug. The next
            // block reads "reyundebug" the same way.
            initParams.setUMDebug(Integer.parseInt(value));
            value = "0";
            if (properties.get("reyundebug") != null) {
                value = properties.get("reyundebug");
            }

            initParams.setReyunDebug(Integer.parseInt(value));
            // Pay and wx values are copied raw and may be null.
            initParams.setPayid(properties.get("payid"));
            initParams.setPaykey(properties.get("paykey"));
            initParams.setWxAppid(properties.get("wxAppid"));
            initParams.setWxAppkey(properties.get("wxAppkey"));

            // The fallbacks for isSplashShow, usePlatformExit, useSQExit and isPushDelay are all
            // "1".
            value = "1";
            if (properties.get("isSplashShow") != null) {
                value = properties.get("isSplashShow");
            }

            initParams.setIsSplashShow(Integer.parseInt(value));

            value = "1";
            if (properties.get("usePlatformExit") != null) {
                value = properties.get("usePlatformExit");
            }

            initParams.setUsePlatformExit(Integer.parseInt(value));

            value = "1";
            if (properties.get("useSQExit") != null) {
                value = properties.get("useSQExit");
            }

            initParams.setUseSQExit(Integer.parseInt(value));


            value = "1";
            if (properties.get("isPushDelay") != null) {
                value = properties.get("isPushDelay");
            }

            initParams.setIsPushDelay(Integer.parseInt(value));

            value = "0";
            if (properties.get("isSDK202") != null) {
                value = properties.get("isSDK202");
            }

            initParams.setIsSDK202(Integer.parseInt(value));

            value = "0";
            if (properties.get("isSDK210") != null) {
                value = properties.get("isSDK210");
            }

            initParams.setIsSDK210(Integer.parseInt(value));

            // From here on, string settings fall back to the text "0" instead of null or an empty
            // string. A blank check therefore does not detect a missing key; callers would have to
            // compare with "0".
            String splashId = "0";
            if (properties.get("splashId") != null) {
                splashId = properties.get("splashId");
            }

            initParams.setSplashId(splashId);

            // text holds the main activity name and is later reused for privacyUrl and
            // agreementUrl. It is reset to "0" before each of those.
            String text = "0";
            if (properties.get("mainActivityName") != null) {
                text = properties.get("mainActivityName");
            }

            initParams.setMainActivityName(text);


            String appSecret = "0";
            if (properties.get("appSecret") != null) {
                appSecret = properties.get("appSecret");
            }

            initParams.setAppSecret(appSecret);


            String guangAppid = "0";
            if (properties.get("guangAppid") != null) {
                guangAppid = properties.get("guangAppid");
            }

            initParams.setGuangAppid(guangAppid);



            String publicKey = "0";
            if (properties.get("publicKey") != null) {
                publicKey = properties.get("publicKey");
            }

            initParams.setPublicKey(publicKey);

            String guaranteedId = "0";
            if (properties.get("guaranteedId") != null) {
                guaranteedId = properties.get("guaranteedId");
            }

            initParams.setGuaranteedId(guaranteedId);

            String guaranteedRewordId = "0";
            if (properties.get("guaranteedRewordId") != null) {
                guaranteedRewordId = properties.get("guaranteedRewordId");
            }

            initParams.setGuaranteedRewordId(guaranteedRewordId);

            // silentLogin and isPrivacy go through Integer.parseInt, so a non-numeric value for
            // either stops the whole factory.
            value = "0";
            if (properties.get("silentLogin") != null) {
                value = properties.get("silentLogin");
            }

            initParams.setSilentLogin(Integer.parseInt(value));

            value = "0";
            if (properties.get("isPrivacy") != null) {
                value = properties.get("isPrivacy");
            }

            initParams.setIsPrivacy(Integer.parseInt(value));

            text = "0";
            if (properties.get("privacyUrl") != null) {
                text = properties.get("privacyUrl");
            }

            initParams.setPrivacyUrl(text);

            text = "0";
            if (properties.get("agreementUrl") != null) {
                text = properties.get("agreementUrl");
            }

            initParams.setAgreementUrl(text);

            // loginType falls back to 1, matching its field initializer.
            value = "1";
            if (properties.get("loginType") != null) {
                value = properties.get("loginType");
            }

            initParams.setLoginType(Integer.parseInt(value));


            // The map key is "dataAppid", while the setter and field use "DataAppId". A map that
            // carries "dataAppId" falls back to "1".
            value = "1";
            if (properties.get("dataAppid") != null) {
                value = properties.get("dataAppid");
            }

            initParams.setDataAppId(value);

            value = "1";
            if (properties.get("dataChannelName") != null) {
                value = properties.get("dataChannelName");
            }

            initParams.setDataChannelName(value);

            // Each of the remaining blocks stores its string value unparsed, so any text is
            // accepted and no exception can come from these keys.
            value = "0";
            if (properties.get("isPhonePermission") != null) {
                value = properties.get("isPhonePermission");
            }

            initParams.setIsPhonePermission(value);


            value = "0";
            if (properties.get("guangAppkey") != null) {
                value = properties.get("guangAppkey");
            }

            initParams.setGuangAppkey(value);

            // The six baoDi keys each fall back to "0".
            value = "0";
            if (properties.get("baoDiAppId") != null) {
                value = properties.get("baoDiAppId");
            }

            initParams.setBaoDiAppId(value);

            value = "0";
            if (properties.get("baoDiBannerId") != null) {
                value = properties.get("baoDiBannerId");
            }

            initParams.setBaoDiBannerId(value);


            value = "0";
            if (properties.get("baoDiRewordId") != null) {
                value = properties.get("baoDiRewordId");
            }

            initParams.setBaoDiRewordId(value);


            value = "0";
            if (properties.get("baoDiInterstitialVideoId") != null) {
                value = properties.get("baoDiInterstitialVideoId");
            }

            initParams.setBaoDiInterstitialVideoId(value);

            value = "0";
            if (properties.get("baoDiRewordName") != null) {
                value = properties.get("baoDiRewordName");
            }

            initParams.setBaoDiRewordName(value);


            value = "0";
            if (properties.get("baoDiInterstitialVideoName") != null) {
                value = properties.get("baoDiInterstitialVideoName");
            }

            initParams.setBaoDiInterstitialVideoName(value);

            // These flags stay strings, so "true", "1" and "yes" are all stored as given without
            // being checked.
            value = "0";
            if (properties.get("isForce") != null) {
                value = properties.get("isForce");
            }

            initParams.setIsForce(value);

            value = "0";
            if (properties.get("isOpen") != null) {
                value = properties.get("isOpen");
            }

            initParams.setIsOpen(value);


            value = "0";
            if (properties.get("isAdOpen") != null) {
                value = properties.get("isAdOpen");
            }

            initParams.setIsAdOpen(value);

            value = "0";
            if (properties.get("isFirstApply") != null) {
                value = properties.get("isFirstApply");
            }

            initParams.setIsFirstApply(value);

            value = "0";
            if (properties.get("tencentSdkAppId") != null) {
                value = properties.get("tencentSdkAppId");
            }

            initParams.setTencentSdkAppId(value);

            value = "0";
            if (properties.get("gameH5Url") != null) {
                value = properties.get("gameH5Url");
            }

            initParams.setGameH5Url(value);

            value = "0";
            if (properties.get("isTFChannel") != null) {
                value = properties.get("isTFChannel");
            }

            initParams.setIsTFChannel(value);

            value = "0";
            if (properties.get("tkappid") != null) {
                value = properties.get("tkappid");
            }

            initParams.setTkappid(value);


            value = "0";
            if (properties.get("tkurl") != null) {
                value = properties.get("tkurl");
            }

            initParams.setTkurl(value);

            // The conditional calls get twice. A present but non-numeric useQdPrivacy value throws
            // just like the earlier int keys.
            initParams.setUseQdPrivacy(properties.get("useQdPrivacy") == null ? 0 :Integer.parseInt(properties.get("useQdPrivacy")));



            // Reached only when every parse succeeded, so every int field holds either a parsed
            // value or its fallback.
            return initParams;
        } else {
            LogUtils.w("sys json is null");
            return null;
        }
    }

    /**
     * Returns an empty string rather than null for a bean built by inflactBean with no appid key.
     */
    public String getAppid()
    {
        return this.appid;
    }

    public String getAppkey()
    {
        return this.appkey;
    }

    public String getChannel()
    {
        return this.channel;
    }

    public int getDebug()
    {
        return this.debug;
    }

    public String getGameId()
    {
        return this.gameId;
    }

    public String getGameName()
    {
        return this.gameName;
    }

    public int getIsFixed()
    {
        return this.isFixed;
    }

    public int getIsPushDelay()
    {
        return this.isPushDelay;
    }

    public int getIsSDK202()
    {
        return this.isSDK202;
    }

    public int getIsSDK210()
    {
        return this.isSDK210;
    }

    public int getIsSplashShow()
    {
        return this.isSplashShow;
    }

    public int getIsTencentPayTest()
    {
        return this.isTencentPayTest;
    }

    /**
     * Holds the value parsed from the isLandScape key.
     */
    public int getLandScape()
    {
        return this.landScape;
    }

    public String getMerchantId()
    {
        return this.merchantId;
    }

    public String getPayid()
    {
        return this.payid;
    }

    public String getPaykey()
    {
        return this.paykey;
    }

    public String getRate()
    {
        return this.rate;
    }

    public String getRefer()
    {
        return this.refer;
    }

    /**
     * Reads reyundebug, which inflactBean fills from the key of the same lowercase name.
     */
    public int getReyunDebug()
    {
        return this.reyundebug;
    }

    public String getServerId()
    {
        return this.serverId;
    }

    public String getServerSeqNum()
    {
        return this.serverSeqNum;
    }

    /**
     * Reads umdebug, written only through setUMDebug or direct field access.
     */
    public int getUMDebug()
    {
        return this.umdebug;
    }

    public int getUcDebug()
    {
        return this.ucDebug;
    }

    public int getUsePlatformExit()
    {
        return this.usePlatformExit;
    }

    public int getUseSQExit()
    {
        return this.useSQExit;
    }

    /**
     * Returns 100 when the usesdk key was missing.
     */
    public int getUsesdk()
    {
        return this.usesdk;
    }

    public String getWxAppid()
    {
        return this.wxAppid;
    }

    public String getWxAppkey()
    {
        return this.wxAppkey;
    }

    public void setAppid(String appid)
    {
        this.appid = appid;
    }

    public void setAppkey(String appkey)
    {
        this.appkey = appkey;
    }

    public void setChannel(String channel)
    {
        this.channel = channel;
    }

    public void setDebug(int debug)
    {
        this.debug = debug;
    }

    public void setGameId(String gameId)
    {
        this.gameId = gameId;
    }

    public void setGameName(String gameName)
    {
        this.gameName = gameName;
    }

    public void setIsFixed(int isFixed)
    {
        this.isFixed = isFixed;
    }

    public void setIsPushDelay(int isPushDelay)
    {
        this.isPushDelay = isPushDelay;
    }

    public void setIsSDK202(int isSDK202)
    {
        this.isSDK202 = isSDK202;
    }

    public void setIsSDK210(int isSDK210)
    {
        this.isSDK210 = isSDK210;
    }

    public void setIsSplashShow(int isSplashShow)
    {
        this.isSplashShow = isSplashShow;
    }

    public void setIsTencentPayTest(int isTencentPayTest)
    {
        this.isTencentPayTest = isTencentPayTest;
    }

    public void setLandScape(int landScape)
    {
        this.landScape = landScape;
    }

    public void setMerchantId(String merchantId)
    {
        this.merchantId = merchantId;
    }

    public void setPayid(String payid)
    {
        this.payid = payid;
    }

    public void setPaykey(String paykey)
    {
        this.paykey = paykey;
    }

    public void setRate(String rate)
    {
        this.rate = rate;
    }

    public void setRefer(String refer)
    {
        this.refer = refer;
    }

    /**
     * The parameter name matches the field reyundebug, not the method name.
     */
    public void setReyunDebug(int reyundebug)
    {
        this.reyundebug = reyundebug;
    }

    public void setServerId(String serverId)
    {
        this.serverId = serverId;
    }

    public void setServerSeqNum(String serverSeqNum)
    {
        this.serverSeqNum = serverSeqNum;
    }

    /**
     * Stores into the field umdebug, whose name differs in case from this method's name.
     */
    public void setUMDebug(int umdebug)
    {
        this.umdebug = umdebug;
    }

    public void setUcDebug(int ucDebug)
    {
        this.ucDebug = ucDebug;
    }

    public void setUsePlatformExit(int usePlatformExit)
    {
        this.usePlatformExit = usePlatformExit;
    }

    public void setUseSQExit(int useSQExit)
    {
        this.useSQExit = useSQExit;
    }

    public void setUsesdk(int usesdk)
    {
        this.usesdk = usesdk;
    }

    public void setWxAppid(String wxAppid)
    {
        this.wxAppid = wxAppid;
    }

    public void setWxAppkey(String wxAppkey)
    {
        this.wxAppkey = wxAppkey;
    }

    /**
     * Returns "0" for a factory-built bean with no splashId key, or null for a bean built with
     * new.
     */
    public String getSplashId()
    {
        return splashId;
    }

    public void setSplashId(String splashId)
    {
        this.splashId = splashId;
    }

    public String getMainActivityName()
    {
        return mainActivityName;
    }

    public void setMainActivityName(String mainActivityName)
    {
        this.mainActivityName = mainActivityName;
    }

    /**
     * Returns "" for a bean built with new, but "0" when inflactBean found no appSecret key.
     */
    public String getAppSecret()
    {
        return appSecret;
    }

    public void setAppSecret(String appSecret)
    {
        this.appSecret = appSecret;
    }

    public String getGuangAppid()
    {
        return guangAppid;
    }

    public void setGuangAppid(String guangAppid)
    {
        this.guangAppid = guangAppid;
    }

    /**
     * Returns "0" rather than null when inflactBean found no publicKey key.
     */
    public String getPublicKey()
    {
        return publicKey;
    }

    public void setPublicKey(String publicKey)
    {
        this.publicKey = publicKey;
    }

    public String getGuaranteedId()
    {
        return guaranteedId;
    }

    public void setGuaranteedId(String guaranteedId)
    {
        this.guaranteedId = guaranteedId;
    }

    public String getGuaranteedRewordId()
    {
        return guaranteedRewordId;
    }

    public void setGuaranteedRewordId(String guaranteedRewordId)
    {
        this.guaranteedRewordId = guaranteedRewordId;
    }

    /**
     * An int value that inflactBean parsed, defaulting to 0.
     */
    public int getSilentLogin()
    {
        return silentLogin;
    }

    public void setSilentLogin(int silentLogin)
    {
        this.silentLogin = silentLogin;
    }

    public int getIsPrivacy()
    {
        return isPrivacy;
    }

    public void setIsPrivacy(int isPrivacy)
    {
        this.isPrivacy = isPrivacy;
    }

    public String getPrivacyUrl()
    {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl)
    {
        this.privacyUrl = privacyUrl;
    }

    public String getAgreementUrl()
    {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl)
    {
        this.agreementUrl = agreementUrl;
    }

    public int getLoginType()
    {
        return loginType;
    }

    public void setLoginType(int loginType)
    {
        this.loginType = loginType;
    }

    /**
     * Holds the value of the "dataAppid" map key, or "1" when it was missing.
     */
    public String getDataAppId()
    {
        return dataAppId;
    }

    public void setDataAppId(String dataAppId)
    {
        this.dataAppId = dataAppId;
    }

    public String getDataChannelName()
    {
        return dataChannelName;
    }

    public void setDataChannelName(String dataChannelName)
    {
        this.dataChannelName = dataChannelName;
    }

    /**
     * A string flag, so callers compare text, not numbers.
     */
    public String getIsPhonePermission()
    {
        return isPhonePermission;
    }

    public void setIsPhonePermission(String isPhonePermission)
    {
        this.isPhonePermission = isPhonePermission;
    }

    public String getGuangAppkey()
    {
        return guangAppkey;
    }

    public void setGuangAppkey(String guangAppkey)
    {
        this.guangAppkey = guangAppkey;
    }

    public String getBaoDiAppId()
    {
        return baoDiAppId;
    }

    public void setBaoDiAppId(String baoDiAppId)
    {
        this.baoDiAppId = baoDiAppId;
    }

    public String getBaoDiRewordId()
    {
        return baoDiRewordId;
    }

    public void setBaoDiRewordId(String baoDiRewordId)
    {
        this.baoDiRewordId = baoDiRewordId;
    }

    public String getBaoDiBannerId()
    {
        return baoDiBannerId;
    }

    public void setBaoDiBannerId(String baoDiBannerId)
    {
        this.baoDiBannerId = baoDiBannerId;
    }

    public String getBaoDiInterstitialVideoId()
    {
        return baoDiInterstitialVideoId;
    }

    public void setBaoDiInterstitialVideoId(String baoDiInterstitialVideoId)
    {
        this.baoDiInterstitialVideoId = baoDiInterstitialVideoId;
    }

    public String getBaoDiRewordName()
    {
        return baoDiRewordName;
    }

    public void setBaoDiRewordName(String baoDiRewordName)
    {
        this.baoDiRewordName = baoDiRewordName;
    }

    public String getBaoDiInterstitialVideoName()
    {
        return baoDiInterstitialVideoName;
    }

    public void setBaoDiInterstitialVideoName(String baoDiInterstitialVideoName)
    {
        this.baoDiInterstitialVideoName = baoDiInterstitialVideoName;
    }

    public String getIsForce()
    {
        return isForce;
    }

    /**
     * This setter and the other string-flag setters store the given text unchanged. Passing null
     * replaces the "0" fallback with null.
     */
    public void setIsForce(String isForce)
    {
        this.isForce = isForce;
    }


    public void setIsOpen(String isOpen)
    {
        this.isOpen = isOpen;
    }

    /**
     * Returns the raw string from the isOpen key, or "0".
     */
    public String getIsOpen()
    {
        return isOpen;
    }

    public void setIsAdOpen(String isAdOpen)
    {
        this.isAdOpen = isAdOpen;
    }

    public String getIsAdOpen()
    {
        return isAdOpen;
    }


    public void setIsFirstApply(String isFirstApply)
    {
        this.isFirstApply = isFirstApply;
    }

    /**
     * Returns "0" when the isFirstApply key was missing.
     */
    public String getIsFirstApply()
    {
        return isFirstApply;
    }

    public String getTencentSdkAppId()
    {
        return tencentSdkAppId;
    }

    public void setTencentSdkAppId(String tencentSdkAppId)
    {
        this.tencentSdkAppId = tencentSdkAppId;
    }

    public String getGameH5Url()
    {
        return gameH5Url;
    }

    public void setGameH5Url(String gameH5Url)
    {
        this.gameH5Url = gameH5Url;
    }

    public String getIsTFChannel()
    {
        return isTFChannel;
    }

    public void setIsTFChannel(String isTFChannel)
    {
        this.isTFChannel = isTFChannel;
    }

    /**
     * Returns the tkappid text, or "0" when the key was missing.
     */
    public String getTkappid()
    {
        return tkappid;
    }

    public void setTkappid(String tkappid)
    {
        this.tkappid = tkappid;
    }

    public String getTkurl()
    {
        return tkurl;
    }

    public void setTkurl(String tkurl)
    {
        this.tkurl = tkurl;
    }

    /**
     * Returns 0 when the useQdPrivacy key was missing. Per the field note, 0 means the channel
     * privacy dialog is not used.
     */
    public int getUseQdPrivacy() {
        return useQdPrivacy;
    }

    /**
     * Stores any int without a range check, so values other than 0 and 1 are kept as given.
     */
    public void setUseQdPrivacy(int useQdPrivacy) {
        this.useQdPrivacy = useQdPrivacy;
    }
}
