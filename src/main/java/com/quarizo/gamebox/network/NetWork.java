/*
 * Wraps each server call in a method that builds a form from its arguments and passes it, with the
 * caller's callback, to OkHttpClientManager.postAsyn. Each method only picks the HttpUrl address
 * and the field names. Sending, parsing into the callback's type and delivery on the main thread
 * all happen in OkHttpClientManager. Numbers such as page become text through "" + page before
 * they go into the form. getInstance returns one shared instance, although the object keeps no
 * request state of its own.
 */
package com.quarizo.gamebox.network;

import java.util.HashMap;
import java.util.Map;

/**
 * One method for each call to the box: each posts its parameters to its HttpUrl address.
 */
public class NetWork {

    /**
     * Created lazily, on the first call to getInstance.
     */
    private static NetWork mInstance;

    /**
     * synchronized so that two threads calling at the same moment still get a single instance.
     */
    public static synchronized NetWork getInstance() {
        if (mInstance == null) {
            mInstance = new NetWork();
        }
        return mInstance;
    }

    /** Builds the form from name, value pairs. */
    private static Map<String, String> params(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            // Null values are stored in the map here; OkHttpClientManager skips them when it
            // builds the body.
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    public void getUpdateUrl(String agent, String phoneType, OkHttpClientManager.ResultCallback<?> callback) {
        OkHttpClientManager.postAsyn(HttpUrl.get_update_url, params("agent", agent, "phoneType", phoneType), callback);
    }

    public void getGameDetailsUrl(boolean isH5, String gid, String imei, String phoneType, OkHttpClientManager.ResultCallback<?> callback) {
        // isH5 chooses the H5 detail address; both addresses receive the same three fields.
        OkHttpClientManager.postAsyn(isH5 ? HttpUrl.get_h5_gamedetail_url : HttpUrl.get_gamedetail_url,
                params("gid", gid, "imei", imei, "phoneType", phoneType), callback);
    }

    public void requestDownLoadUriNew(String gid, String agent, OkHttpClientManager.ResultCallback<?> callback) {
        OkHttpClientManager.postAsyn(HttpUrl.get_download_url, params("gid", gid, "agent", agent), callback);
    }

    public void requestSearchUrl(String gamename, OkHttpClientManager.ResultCallback<?> callback) {
        OkHttpClientManager.postAsyn(HttpUrl.get_search_url, params("gamename", gamename), callback);
    }

    public void lookupHotGmae(OkHttpClientManager.ResultCallback<?> callback) {
        // Posts an empty form, so the address alone decides what comes back.
        OkHttpClientManager.postAsyn(HttpUrl.look_up_hot_game, params(), callback);
    }

    public void getTopicCommentDetail(int page, String topicId, String pid, OkHttpClientManager.ResultCallback<?> callback) {
        // The page number is sent as text alongside topic_id and pid.
        OkHttpClientManager.postAsyn(HttpUrl.get_topic_comment_detail,
                params("page", "" + page, "topic_id", topicId, "pid", pid), callback);
    }

    public void getMainPopData(OkHttpClientManager.ResultCallback<?> callback) {
        OkHttpClientManager.postAsyn(HttpUrl.getpop_list, params(), callback);
    }

    public void requestFanli(OkHttpClientManager.ResultCallback<?> callback) {
        OkHttpClientManager.postAsyn(HttpUrl.get_fanli_url, params(), callback);
    }

    public void requestSlideUrl(String edition, OkHttpClientManager.ResultCallback<?> callback) {
        OkHttpClientManager.postAsyn(HttpUrl.get_slide_url, params("edition", edition), callback);
    }

    public void requestSyHotGameUrl(String type, String phoneType, String agent, String imei, int page, OkHttpClientManager.ResultCallback<?> callback) {
        // Sends the type filter, device fields and page number as text, e.g. page 2 becomes "2".
        OkHttpClientManager.postAsyn(HttpUrl.get_synewgame_url, params("type", type, "phoneType", phoneType,
                "agent", agent, "imei", imei, "page", "" + page), callback);
    }

    public void requestRecommendUrl(String edition, String phoneType, String agent, String imei, int page, OkHttpClientManager.ResultCallback<?> callback) {
        // Same fields as the hot-game call, except that edition replaces type.
        OkHttpClientManager.postAsyn(HttpUrl.get_recommend_url, params("edition", edition, "phoneType", phoneType,
                "agent", agent, "imei", imei, "page", "" + page), callback);
    }

    public void requestRankGameUrl1(String type, String edition, String pktype, String imei, int page, OkHttpClientManager.ResultCallback<?> callback) {
        // pktype and type are sent as given; page is turned into text.
        OkHttpClientManager.postAsyn(HttpUrl.get_type_game, params("type", type, "edition", edition,
                "pktype", pktype, "imei", imei, "page", "" + page), callback);
    }

    public void getGameType(OkHttpClientManager.ResultCallback<?> callback) {
        OkHttpClientManager.postAsyn(HttpUrl.url_game_Type, params(), callback);
    }

    public void requestDealsellYZM(String uid, OkHttpClientManager.ResultCallback<?> callback) {
        OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_YZM, params("uid", uid), callback);
    }

    /**
     * Unlike the other paged calls, page already arrives here as a String and is sent unchanged.
     */
    public void requestDealList(String gamename, String uid, String reverseOrder, String status, String page, OkHttpClientManager.ResultCallback<?> callback) {
        OkHttpClientManager.postAsyn(HttpUrl.DEAL_LIST, params("gamename", gamename, "uid", uid,
                "reverseOrder", reverseOrder, "status", status, "page", page), callback);
    }

    public void requestGameDetailServerUrl(String gid, OkHttpClientManager.ResultCallback<?> callback) {
        OkHttpClientManager.postAsyn(HttpUrl.get_game_server_url, params("gid", gid), callback);
    }

    public void login(String username, String password, OkHttpClientManager.ResultCallback<?> callback) {
        // Username and password go as plain form fields in the POST body.
        OkHttpClientManager.postAsyn(HttpUrl.login_url, params("username", username, "password", password), callback);
    }

    public void requestRankUrl(String pktype, int page, OkHttpClientManager.ResultCallback<?> callback) {
        // pktype is sent as given, and page becomes text, e.g. 2 gives "2".
        OkHttpClientManager.postAsyn(HttpUrl.get_hotgame_url, params("pktype", pktype, "page", "" + page), callback);
    }

    public void requestServerUrl(int type, OkHttpClientManager.ResultCallback<?> callback) {
        // The int type is sent as text under the name type.
        OkHttpClientManager.postAsyn(HttpUrl.get_server_url, params("type", "" + type), callback);
    }

    public void requestRebateEvent(int page, OkHttpClientManager.ResultCallback<?> callback) {
        OkHttpClientManager.postAsyn(HttpUrl.get_rebate_event, params("page", "" + page), callback);
    }

    public void requestNewService(int page, OkHttpClientManager.ResultCallback<?> callback) {
        OkHttpClientManager.postAsyn(HttpUrl.get_new_service, params("page", "" + page), callback);
    }

    public void getGameComments(String gid, int page, OkHttpClientManager.ResultCallback<?> callback) {
        // The game id and the page as text form the whole request.
        OkHttpClientManager.postAsyn(HttpUrl.get_gamedetailcomments_url, params("gid", gid, "page", "" + page), callback);
    }

    public void sendGameComment(String gid, String uid, String content, OkHttpClientManager.ResultCallback<?> callback) {
        // gid, uid and content are posted together in one form.
        OkHttpClientManager.postAsyn(HttpUrl.send_gamedetailcomments_url, params("gid", gid, "uid", uid, "content", content), callback);
    }

    public void getTopicDetail(int page, OkHttpClientManager.ResultCallback<?> callback) {
        OkHttpClientManager.postAsyn(HttpUrl.get_topic_detail, params("page", "" + page), callback);
    }

    public void sendTopicComment(String topicId, String pid, String uid, String content, OkHttpClientManager.ResultCallback<?> callback) {
        // topicId goes under the name topic_id; pid, uid and content keep their own names.
        OkHttpClientManager.postAsyn(HttpUrl.send_topic_comment, params("topic_id", topicId, "pid", pid,
                "uid", uid, "content", content), callback);
    }

    public void getDealDetail(String id, OkHttpClientManager.ResultCallback<?> callback) {
        // The deal id is sent as the single field id.
        OkHttpClientManager.postAsyn(HttpUrl.DEAL_DETAIL, params("id", id), callback);
    }

    public void getCouponHall(String uid, OkHttpClientManager.ResultCallback<?> callback) {
        OkHttpClientManager.postAsyn(HttpUrl.Counpon_Hall_Djq, params("uid", uid), callback);
    }

    public void receiveCoupon(String uid, String couponId, OkHttpClientManager.ResultCallback<?> callback) {
        // couponId is sent under the field name coupon_id.
        OkHttpClientManager.postAsyn(HttpUrl.Receive_Coupon, params("uid", uid, "coupon_id", couponId), callback);
    }

    public void getTryTask(String uid, OkHttpClientManager.ResultCallback<?> callback) {
        OkHttpClientManager.postAsyn(HttpUrl.get_try_task, params("uid", uid), callback);
    }

    public void acceptTryTask(String uid, String taskId, OkHttpClientManager.ResultCallback<?> callback) {
        // taskId is sent under the field name task_id.
        OkHttpClientManager.postAsyn(HttpUrl.accept_try_task, params("uid", uid, "task_id", taskId), callback);
    }

    public void getVideoList(int page, OkHttpClientManager.ResultCallback<?> callback) {
        // The page number is sent as text under page.
        OkHttpClientManager.postAsyn(HttpUrl.get_video_list, params("page", "" + page), callback);
    }
}
