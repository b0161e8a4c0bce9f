/*
 * Stands in on the Android side for the IronSource Unity plugin. Unity calls the public methods,
 * and the class answers by sending event messages to one Unity game object through sendUnityEvent.
 * Interstitial requests report opened and closed to Unity at once, then ask GameApi (and in one
 * overload middleClass) to show an ad. Rewarded video is shown through GameApi only while it
 * reports a ready video, and RewardCall turns the result into the lifecycle events Unity expects.
 * Many setters and the banner and offerwall calls have empty bodies, and several readiness queries
 * return fixed values.
 */
package celb.work;

import a.b.c.MiddleADCallBack;
import a.b.c.middleClass;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Toast;

import celb.utils.MLog;

import com.unity3d.player.UnityPlayer;
import com.yyxx.buin.activity.MyMainActivity;

import gamelib.GameApi;
import gamelib.api.IRewardCall;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ABridge {
    private static final String GitHash = "b9baf5f";
    private final int BANNER_POSITION_TOP = 1;
    /**
     * Keys of the JSON object built by parseErrorToEvent.
     */
    private final String ERROR_CODE = "error_code";
    private final String ERROR_DESCRIPTION = "error_description";
    /**
     * Every message from sendUnityEvent targets this game object, so Unity must have an object
     * with this exact name to receive any callback.
     */
    private final String IRONSOURCE_EVENT_GAMEOBJECT = "IronSourceEvents";
    private final String PLACEMENT_NAME = "placement_name";
    private final String REWARD_AMOUNT = "reward_amount";
    private final String REWARD_NAME = "reward_name";
    private Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * Built when the class loads and never replaced, so every getInstance caller and every
     * RewardCall gets the same object; the private constructor below blocks other instances.
     */
    private static final ABridge mInstance = new ABridge();

    public static ABridge getInstance() {
        synchronized (ABridge.class) {
            return mInstance;
        }
    }
    private FrameLayout mBannerContainer = null;
    private boolean mIsBannerLoaded = false;
    private boolean mIsInitBannerCalled = false;

    private ABridge() {
    }

    private void sendUnityEvent(String eventName) {
        sendUnityEvent(eventName, "");
    }

    /**
     * Messages are dropped silently while UnityPlayer.currentActivity is null. A null params
     * becomes "" because TextUtils.isEmpty counts null as empty, and any exception from the send
     * is printed and swallowed so callers never see it.
     */
    private void sendUnityEvent(String eventName, String params) {
        try {
            if (UnityPlayer.currentActivity != null) {
                if (TextUtils.isEmpty(params)) {
                    params = "";
                }
                UnityPlayer.UnitySendMessage(IRONSOURCE_EVENT_GAMEOBJECT, eventName, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(String appKey) {
        // Only sets the flag; no SDK is started and appKey is ignored.
        mIsInitBannerCalled = true;
    }

    public void init(final String appKey, final String[] adUnitsString) {
    }


    public void shouldTrackNetworkState(final boolean shouldTrackNetworkState) {
    }

    public boolean setDynamicUserId(String dynamicUserId) {
        return true;

    }
    /**
     * Interstitials
     */

    public void loadInterstitial() {
        // Reports ready at once without loading anything, consistent with isInterstitialReady
        // always returning true.
        onInterstitialAdReady();
    }

    /**
     * Unity gets opened and then closed before the real ad is even requested, so the game side
     * resumes whether or not GameApi or middleClass actually shows anything.
     */
    public void showInterstitial() {
        //临时回调
        onInterstitialAdOpened();
        onInterstitialAdClosed();

        //执行实际广告
        GameApi.postShowInter();
        Log.i("devtag", "showInterstitial");

        // This no-argument form also passes the request to middleClass with false; the placement
        // overload below does not.
        middleClass.getInstance().InsertAD(false);
    }

    /**
     * placementName only reaches the log line; the same opened/closed pair is sent and GameApi is
     * called without it.
     */
    public void showInterstitial(String placementName) {
        //临时回调
        onInterstitialAdOpened();
        onInterstitialAdClosed();

        //执行实际广告
        GameApi.postShowInter();
        Log.i("devtag", "showInterstitial=" + placementName);
    }

    public boolean isInterstitialReady() {
        // Fixed true, independent of any loading state.
        return true;
    }

    /**
     * Always false for any placement name.
     */
    public boolean isInterstitialPlacementCapped(String placementName) {
        return false;
    }

    /**
     * RewardedVideo
     */

    public void showRewardedVideo() {
        MLog.info("", "showRewardedVideo placementId: < showRewardedVideo>");
        // If GameApi has no ready video nothing is posted here, and Unity gets no event from this
        // path.
        if (GameApi.isVideoReady()) {
            GameApi.postShowVideo(new RewardCall(""), "showRewardedVideo");
        }
        // Called whether or not GameApi was ready, so with a ready video both paths run. Its
        // callback reports success only to GameApi with the "showRewardedVideo" tag and sends
        // nothing to Unity.
        middleClass.getInstance().Video(true, new MiddleADCallBack() {
            @Override
            public void ADreward(boolean rewarded) {
                if (rewarded) {
                    GameApi.onRewardAdsSuccess("showRewardedVideo");
                }
            }
        });
        Log.i("devtag", "showRewardedVideo");
    }

    /**
     * Unlike the no-argument form, this never calls middleClass, so with no ready video the call
     * does nothing but log.
     */
    public void showRewardedVideo(String placementName) {
        MLog.info("", "showRewardedVideo placementId: < showRewardedVideo>");
        if (GameApi.isVideoReady()) {
            GameApi.postShowVideo(new RewardCall(placementName), "showRewardedVideo");
        }
        Log.i("devtag", "showRewardedVideo=" + placementName);
    }

    /**
     * Reports a reward to Unity only when rewarded is true; closed is sent either way.
     */
    static class RewardCall implements IRewardCall {
        /**
         * Kept from construction, while onReward builds its Unity payload only from constants.
         */
        String placement;

        public RewardCall(String placement) {
            this.placement = placement;
        }

        @Override
        public void onReward(boolean rewarded, String placementName) {
            if (rewarded) {
                //执行的奖励
                ABridge.getInstance().onRewardedVideoAdOpened();
                ABridge.getInstance().onRewardedVideoAdStarted();
                ABridge.getInstance().onRewardedVideoAdEnded();
                // Fixed values mean every reward reaches Unity as amount "10" under name "reward",
                // whatever placement was requested.
                HashMap<String, String> params = new HashMap<>();
                try {
                    params.put("placement_id", "a12");
                    params.put("placement_name", "reward");
                    params.put("placement_reward_amount", "10");
                    params.put("placement_reward_name", "reward");
                    JSONObject json = new JSONObject(params);
                    String eventParams = json.toString();
                    ABridge.getInstance().sendUnityEvent("onRewardedVideoAdRewarded", eventParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //回调
            ABridge.getInstance().onRewardedVideoAdClosed();
        }
    }

    /**
     * Mirrors GameApi directly; isRewardedVideoPlacementCapped and
     * isISDemandOnlyRewardedVideoAvailable read the same flag.
     */
    public boolean isRewardedVideoAvailable() {
        return GameApi.isVideoReady();
    }

    private void showCast() {
        Toast toast = Toast.makeText(MyMainActivity.sInstance, "暂时无广告", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Returns the opposite of isRewardedVideoAvailable: capped while no video is ready.
     */
    public boolean isRewardedVideoPlacementCapped(String placementName) {
        return !GameApi.isVideoReady();
    }

    /**
     * Returns the name unchanged; no placement lookup is made.
     */
    public String getPlacementInfo(String placementName) {
        return placementName;
    }

    public void setRewardedVideoServerParams(String params) {
        // Only logged; nothing is stored, and clearRewardedVideoServerParams has nothing to clear.
        MLog.info("setRewardedVideoServerParams", params);

    }

    public void clearRewardedVideoServerParams() {
    }

    public String getAdvertiserId() {
        // Always the empty string; no advertiser id is read.
        return "";

    }


    public void setAdaptersDebug(boolean enabled) {
    }

    public void validateIntegration() {
    }

    public void setAge(int age) {
    }

    public void setGender(String gender) {
    }

    public void setMediationSegment(String segment) {
    }

    public void setSegment(String jsonSegment) {
    }

    public void setConsent(boolean consent) {
    }

    public void setMetaData(String key, String value) {
    }

    public void setOfferwallCustomParams(String jsonParams) {
    }

    public void setLanguage(String language) {
    }

    //ISDemandOnly
    public void initISDemandOnly(final String appKey, final String[] adUnitsString) {
    }


    public void loadISDemandOnlyInterstitial(String instanceId) {
        // Calls the no-argument overload, so Unity receives the plain onInterstitialAdReady event,
        // not the DemandOnly one, and instanceId is ignored.
        onInterstitialAdReady();
    }

    public void onInterstitialAdReady() {
        sendUnityEvent("onInterstitialAdReady");
    }

    public void onInterstitialAdClicked() {
    }

    public void onInterstitialAdClosed() {
        sendUnityEvent("onInterstitialAdClosed", "");
    }

    public void onInterstitialAdOpened() {
        sendUnityEvent("onInterstitialAdOpened", "");
    }

    public void onInterstitialAdShowSucceeded() {
        sendUnityEvent("onInterstitialAdShowSucceeded", "");
    }

    public void showISDemandOnlyInterstitial(String instanceId) {
        // Passes instanceId to GameApi but, unlike showInterstitial, sends no opened or closed
        // event to Unity.
        GameApi.postShowInter(instanceId);
    }

    public boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return true;

    }


    //ISDemandOnly RV
    public void loadISDemandOnlyRewardedVideo(String instance) {
    }

    public void showISDemandOnlyRewardedVideo(String instance) {
    }

    public boolean isISDemandOnlyRewardedVideoAvailable(String instance) {
        // Loading and showing demand-only rewarded video are empty, so this only reflects
        // GameApi's shared video state.
        return GameApi.isVideoReady();
    }

    public void onInterstitialAdClicked(String instance) {
        // The instance overloads below use event names ending in DemandOnly and send the instance
        // id as the whole message text, not as JSON.
        sendUnityEvent("onInterstitialAdClickedDemandOnly", instance);
    }

    public void onInterstitialAdOpened(String instance) {
        sendUnityEvent("onInterstitialAdOpenedDemandOnly", instance);
    }

    public void onInterstitialAdClosed(String instance) {
        sendUnityEvent("onInterstitialAdClosedDemandOnly", instance);
    }

    public void onInterstitialAdReady(String instance) {
        sendUnityEvent("onInterstitialAdReadyDemandOnly", instance);
    }


    /**
     * Banner
     */

    public void loadBanner(final String description, final int width, final int height, final int position, final String placementName) {
    }

    private void loadAndShowBanner(String description, int width, int height, final int position, String placementName) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroyBanner() {
    }

    public void hideBanner() {
    }

    public void displayBanner() {
    }

    public boolean isBannerPlacementCapped(String param) {
        // Every banner placement is reported capped, for any argument.
        return true;
    }

    /**
     * Offerwall
     */
    public void getOfferwallCredits() {
    }

    public void showOfferwall(String placementName) {
    }

    public void showOfferwall() {
    }

    public boolean isOfferwallAvailable() {
        return true;
    }

    /**
     * Callback Helper
     */

    public void onOfferwallAvailable(boolean hasOfferwall) {
        // The boolean travels as the text "true" or "false".
        sendUnityEvent("onOfferwallAvailable", String.valueOf(hasOfferwall));
    }

    public void onOfferwallOpened() {
        sendUnityEvent("onOfferwallOpened");
    }

    public void onOfferwallClosed() {
        sendUnityEvent("onOfferwallClosed");
    }

    public void onRewardedVideoAdClicked(String instance) {
        sendUnityEvent("onRewardedVideoAdClickedDemandOnly", instance);
    }

    public void onRewardedVideoAdClosed() {
        // Sent with an empty parameter string; RewardCall.onReward calls this after every result,
        // rewarded or not.
        sendUnityEvent("onRewardedVideoAdClosed", "");
    }

    public void onRewardedVideoAdClosed(String instance) {
        sendUnityEvent("onRewardedVideoAdClosedDemandOnly", instance);
    }

    public void onRewardedVideoAdEnded() {
        sendUnityEvent("onRewardedVideoAdEnded", "");
    }

    public void onRewardedVideoAdLoadSuccess(String instance) {
        sendUnityEvent("onRewardedVideoAdLoadedDemandOnly", instance);
    }

    public void onRewardedVideoAdOpened() {
        sendUnityEvent("onRewardedVideoAdOpened", "");
    }

    public void onRewardedVideoAdOpened(String instance) {
        sendUnityEvent("onRewardedVideoAdOpenedDemandOnly", instance);
    }

    public void onRewardedVideoAdRewarded(String instance) {
        sendUnityEvent("onRewardedVideoAdRewardedDemandOnly", instance);
    }

    public void onRewardedVideoAdStarted() {
        sendUnityEvent("onRewardedVideoAdStarted", "");
    }

    public void onRewardedVideoAvailabilityChanged(boolean available) {
        sendUnityEvent("onRewardedVideoAvailabilityChanged", String.valueOf(available));
    }


    public void setClientSideCallbacks(boolean isClientSideCallbacks) {
    }

    /**
     * Reads only top-level keys; getString gives numbers and booleans in string form, so
     * {"a":1,"b":true} yields a="1", b="true". On a JSONException the stack trace is printed and
     * the map is returned with whatever entries were added before the failure, often none.
     */
    public HashMap<String, String> getHashMapFromJsonString(String jsonString) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(jsonString);
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = json.getString(key);
                map.put(key, value);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return map;
    }

    public void onSegmentReceived(String segmentName) {
        sendUnityEvent("onSegmentReceived", segmentName);
    }

    /**
     * The code is stored as text: errorCode 508 with "Init failed" gives an object with error_code
     * "508" and error_description "Init failed". The empty string is returned only if building the
     * JSON throws.
     */
    public String parseErrorToEvent(int errorCode, String errorDescription) {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put(ERROR_CODE, String.valueOf(errorCode));
            params.put(ERROR_DESCRIPTION, errorDescription);
            JSONObject json = new JSONObject(params);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


    public Activity getUnityActivity() {
        // Whatever Unity last set, which may be null before the Unity activity exists.
        return UnityPlayer.currentActivity;
    }

    public void setPluginData(String pluginType, String pluginVersion, String pluginFrameWorkVersion) {
    }

    //SetRewardedVideoCustomParams
    public void setRewardedVideoCustomParams(String jsonParams) {
        // Only logged; the parameters are not applied to any ad request.
        MLog.info("setRewardedVideoCustomParams", jsonParams);
    }

    public void setUserId(String userId) {
    }
}
