/*
 * Holds the app's server addresses as static strings, most of them built at class initialization
 * by appending a path to a base. getMode picks the base from isDebug. Each field that calls
 * getMode captures the base as it stood then, so later changes to isDebug or to the base fields
 * leave those strings as they were. A few addresses use URL_WWW or URL_Pay directly, and a few are
 * fixed absolute strings or templates with placeholder tokens. Static fields initialize top to
 * bottom, so any base a field reads must be declared above it.
 */
package com.quarizo.gamebox.network;

public class HttpUrl {


    /**
     * Path segment appended to URL_WWW for the API bases. Its trailing slash lets Retrofit accept
     * URL_DEBU as a base and lets endpoint paths be appended directly.
     */
    public static String URL_FOLDER = "cdcloud/";
    /**
     * Read from the gamebox.url system property when the class loads, with the shown default as
     * fallback. The value must end in a slash, because it is joined to paths by plain
     * concatenation. Without one, the host would run straight into cdcloud/.
     */
    public static String URL_WWW = System.getProperty("gamebox.url", "http://box.example/");
    /**
     * Read only by getMode and getLog. Endpoint fields call getMode during class initialization,
     * so flipping this flag later changes getLog's answer but not those strings.
     */
    public static boolean isDebug = true;
    /**
     * Absolute address fixed in code, independent of URL_WWW and isDebug.
     */
    public static final String url_game_fenbao = "http://m.example/game/fanbao";
    /**
     * URL_DEBU and URL_RELEASE are both URL_WWW plus cdcloud/, so with the values shown getMode
     * yields the same base whichever way isDebug is set. API.Retrofit also uses URL_DEBU directly.
     */
    public static String URL_DEBU = URL_WWW + URL_FOLDER;// 开发环境
    public static String URL_RELEASE = URL_WWW + URL_FOLDER;// 线上环境
    /**
     * Base for wxpay_url and alipay_url, which therefore bypass getMode and ignore isDebug.
     */
    public static String URL_Pay = URL_WWW + URL_FOLDER;

    public static String getMode() {
        // Reads isDebug, URL_DEBU and URL_RELEASE, all declared above every field that calls this
        // method. A field moved above them would get null here, and the concatenation would
        // produce a string starting with the text null.
        return isDebug ? URL_DEBU : URL_RELEASE;
    }

    public static boolean getLog() {
        // Returns the same flag getMode uses, so logging and base selection switch together.
        return isDebug;
    }

    /**
     * Example: with the default base, PTB_PAY is URL_WWW + cdcloud/ + Buyxiaohaoalipay/buy.
     * Because getMode is a method call, these final strings are not compile-time constants. Other
     * classes read them from this class at run time instead of holding inlined copies.
     */
    public static final String PTB_PAY = getMode() + "Buyxiaohaoalipay/buy";
    public static final String WECHAT_PAY = getMode() + "Buyxiaohaowx/buy";
    public static final String DEAL_LIST = getMode() + "transaction/transactionlists";
    public static final String DEAL_RECORD = getMode() + "transaction/trades";
    /**
     * Unlike the final fields around it, this field is public and non-final, so any code may
     * reassign it after initialization. The same holds for every field here declared without
     * final.
     */
    public static String Game_Details_Fuli = getMode() + "Gameindex/gamedetailsfuli";
    public static final String DEAL_DETAIL = getMode() + "transaction/details";
    public static final String SEARCHER_GAME = getMode() + "transaction/searchxiaohaogamelists";
    public static final String Game_Details_Send_Score=getMode()+"Gameindex/gamescore";
    public static String Counpon_Hall_Djq = getMode() + "Gameindex/center";
    public static String Counpon_My_Record = getMode() + "Gameindex/mycoupons";
    public static String Receive_Coupon = getMode() + "Coupon/getcoupon";

    public static final String DEALSELL_GAME = getMode()+"transaction/gamelists";
    public static final String DEALSELL_XIAOHAO = getMode()+"transaction/xiaohaolists";
    public static String get_gamedetails_comment=getMode()+"Gameindex/gameshequ";




    /**
     * 下载地址
     */
    public static final String DOWN_LOAD_NEW = "http://m.example/channel/one/game";

    public static final String DEALSELL_OFF=getMode()+"transaction/off";

    public static final String DEALSELL_YZM=getMode()+"user/yzm3";

    /**
     * 落地付
     */
    public static final String DEAL_JZPAY = getMode() + "pigpay/buy";

    //获取启动图
    public static final String get_img =getMode()+"user/getloading";

    /**
     * 修改手机绑定
     */
    public static final String getcheckBinding = getMode() + "user/phoneBangState";
    public static final String getchangeBinding = getMode() + "user/jieBinding";

    /**
     * 返利
     */
    public static final String get_fanli_url = getMode() + "gamenew/fanliCollection";
    //获取热搜榜
    public static final String getpop_list = getMode() + "Gameindex/popularity";

    /**
     * Lists complaints under gamenew/. API.SubitComPlaint posts them to gamenew/submitproblem
     * relative to URL_DEBU, which with the values shown is the same base getMode returns.
     */
    public static final String get_My_Compaint = getMode() + "gamenew/myquestion";

    //获取游戏数据
    public static final String look_up_hot_game = getMode() + "gamenew/search";

    ////审核接口
    public static final String getRebateMessage = getMode() + "gm/checkFanli";
    ////提交返利接口
    public static final String submitRebateInfo = getMode() + "gm/applyFanli";
    public static final String getRebateRecord = getMode() + "gm/listFanli";

    /**
     * These card-pay endpoints go through getMode, unlike alipay_url and wxpay_url, which are
     * built on URL_Pay.
     */
    public static final String DEAL_Alipay = getMode() + "xxpay/alipay";
    public static final String DEAL_WXPAY = getMode() + "xxpay/wxpay";

    // 获取VIP介绍
    public static final String vip_intro = getMode() + "welcome/vip";
    public static final String url_game_Type = getMode() + "game/gamestypes";
    // 获取邀请介绍
    public static final String getInvateMessage = getMode() + "welcome/about";
    // 更换游戏
    public static final String get_gamedetails_changegame = getMode() + "Gameindex/gamechange";
    //热门游戏
    public static final String get_synewgame_url = getMode() + "game/homegamelists";

    //--------------------------------------
    /**
     * 任务接口
     */
    //判断接不接新手任务
    public static final String GET_ANY_NEW_RECORD = getMode() + "task/check";
    /**
     * These task checks use a lowercase task/ prefix, while the task data endpoints below use
     * Task/. URL paths are case-sensitive, so each casing must stay as written.
     */
    public static final String GET_CHECK_ALL_DAILY = getMode() + "task/checkDaily";
    public static final String GET_CHECK_SIGN = getMode() + "task/checkSign";
    //获取新手任务数据
    public static final String GET_NOVICE_TASK = getMode() + "Task/Junior";
    //获取成就数据
    public static final String GET_MEDAL_TASK = getMode() + "Task/medal";
    //获取日常数据
    public static final String GET_DAILY_TASK = getMode() + "Task/daily";
    //完成任务
    public static final String ACHIEVE_TASK = getMode() + "Task/achieve";
//------------------------------------
    public static final String URL_USER_TOURIST = URL_WWW + "Sdkapi/visitors/visitors";
    /**
     * Built on URL_WWW without URL_FOLDER, so with the default this is URL_WWW +
     * Sdkapi/Login/bang_handle with no cdcloud/ segment. The same applies to URL_USER_TOURIST
     * above it.
     */
    public static final String URL_WEICHAT_LOGIN = URL_WWW + "Sdkapi/Login/bang_handle";
    public static String get_all_game = getMode() + "game/allGame";
    // 获取分类游戏
    public static String get_type_game = getMode() + "game/allTypeGame";
    /**
     * Resolved under getMode, unlike DOWN_LOAD_NEW, which is a fixed absolute address.
     */
    public static String get_download_url = getMode() + "one/game";
    public static String get_slide_url = getMode() + "game/gameSlide";
    public static String get_newgame_url = getMode() + "game/newgame";

    public static String get_vouchers_url = getMode() + "Pay/djq_remain";
    /**
     * 首页推荐
     */
    public static String get_hotgame_url = getMode() + "game/gamepk";
    /**
     * Differs from get_hotgame_url only in the prefix, gamenew/ instead of game/.
     */
    public static String get_hotgame_url1 = getMode() + "gamenew/gamepk";

    public static String get_recommend_url = getMode() + "gamenew/index";
    public static String get_server_url = getMode() + "game/getserver";
    public static String get_allsearch_url = getMode() + "game/search";
    public static String get_search_url = getMode() + "game/toSearch";
    public static String get_gamedetail_url = getMode() + "Gameindex/gamedetails";
    public static String get_h5_gamedetail_url = getMode() + "game/h5gameDetails";
    public static String get_gamedetailcomments_url = getMode() + "Comments/get";
    public static String get_Segamedetailcomments_url = getMode() + "Comments/listscomments";
    public static String get_likegamedetailcomments_url = getMode() + "Comments/good";
    public static String send_gamedetailcomments_url = getMode() + "Comments/commit";
    public static String event_message = getMode() + "gm/tjSlide";

    public static String normal_register_url = getMode() + "user/GeneralReg";
    public static String yzm_url = getMode() + "user/yzm";
    public static String forgetpwd_url = getMode() + "user/forgetPassword";
    public static String phone_register_url = getMode() + "user/register";
    public static String login_url = getMode() + "user/login";
    public static String gift_hot = getMode() + "gift/hotgift";
    public static String gift_senior = getMode() + "gift/senior";
    public static String gift_exclusive = getMode() + "gift/exclusive";
    /**
     * 获取返利活动
     */
    public static String get_rebate_event = getMode() + "Information/fanlihuodong";
    /**
     * Like get_rebate_event, this reads from the Information/ group, the same prefix the numbered
     * getMessage fields use.
     */
    public static String get_new_service = getMode() + "Information/xinfuyugao";


    public static String getAuthentication = getMode() + "user/is_check";
    public static String setAuthentication = getMode() + "user/idcheck";
    public static String getCode = getMode() + "gift/getCode";
    public static String getNovice = getMode() + "gift/novice";
    public static String getMygift = getMode() + "user/mygift";
    public static String getBinding = getMode() + "user/phoneBinding";
    public static String getGameDetialGiftBag = getMode() + "game/gameGift";
    /**
     * 咨询系列
     */
    public static String getMessage1 = getMode() + "Information/news";
    /**
     * The numbers select Information/ paths: 1 is news, 2 activitys, 3 raiders and 4 beauty.
     */
    public static String getMessage2 = getMode() + "Information/activitys";
    public static String getMessage3 = getMode() + "Information/raiders";
    public static String getMessage4 = getMode() + "Information/beauty";

    public static String get_game_server_url = getMode() + "Gameindex/detailserver";
    public static String get_gameDetailsInfomation_url = getMode() + "game/getInfomation";
    public static String get_changename_url = getMode() + "user/setName";
    public static String get_checkIsVip_url = getMode() + "Supermember/getSupermember";
    public static String get_getptb_url = getMode() + "user/get_money";
    public static String set_pass_url = getMode() + "user/setPass";
    public static String get_customer_url = getMode() + "user/about";
    public static String agreement_url = getMode() + "user/information";

    /**
     * wxpay_url and alipay_url start from URL_Pay, while the VIP variants next to them start from
     * getMode. Only the VIP ones would follow a change in isDebug made before class load.
     */
    public static String wxpay_url = URL_Pay + "Wxpay/wxpay";
    public static String wxvippay_url = getMode() + "Vippay/wxpay";
    public static String alipay_url = URL_Pay + "Alipay/alipay";
    public static String aliViPpay_url = getMode() + "Vippay/alipay";
    //H5 支付
    public static String vipaliH5pay = getMode() + "H5pay/vip";
    /**
     * The H5 payment paths differ only in the last segment: vip, ptb or xx.
     */
    public static String ptbaliH5pay = getMode() + "H5pay/ptb";
    public static String xxaliH5pay = getMode() + "H5pay/xx";


    //落地付
    public static String JZpay_url = getMode() + "jzpay/pay";


    /**
     * The Pay/ endpoints share one prefix under getMode; ptbRecord and gameRecord are two separate
     * record lists.
     */
    public static String search_ptb_url = getMode() + "Pay/index";
    public static String ptb_record_url = getMode() + "Pay/ptbRecord";
    public static String ptb_gameRecord_url = getMode() + "Pay/gameRecord";
    public static String get_invate_url = getMode() + "Invited/getlist";
    public static String get_update_url = getMode() + "Update/versionCode";
    /**
     * Built on URL_WWW directly, so it skips URL_FOLDER like the Sdkapi addresses.
     */
    public static String get_jpush_url = URL_WWW + "Apicloud/Getjpush/start";
    public static String get_mall_index_url = getMode() + "Shop/index";
    public static String get_mall_detail_url = getMode() + "Shop/gift";
    public static String get_mall_list_url = getMode() + "Shop/listgift";
    public static String get_exchage_record_url = getMode() + "Shop/score";
    public static String get_mall_dogift_url = getMode() + "Shop/dogift";
    public static String get_mall_score_url = getMode() + "Shop/checkjf";
    public static String get_mall_coin_url = getMode() + "GoldCoin/getcoin";
    public static String get_exchange_coin_url = getMode() + "GoldCoin/exchangedjq";
    public static String put_address__url = getMode() + "Shop/addaddress";
    public static String get_make_score__url = getMode() + "Shop/task";
    public static String get_mall_sign__url = getMode() + "Shop/signin";
    public static String mall_gettask_url = getMode() + "Shop/gettask";
    public static String signlog_log_url = getMode() + "Shop/signin_log";

    /**
     * Sits beside the GoldCoin/ endpoints above and resolves under the same getMode base.
     */
    public static String exchange_game_url=getMode()+"GoldCoin/gamelist";

    // QQ 获取unionid
    public static String GET_QQ_UNIONID = "https://graph.qq.com/oauth2.0/me?access_token=ACCESSTOKEN&unionid=1";
    /**
     * Fixed absolute WeChat OAuth template. APPID, SECRET and CODE are literal placeholder tokens
     * that must be replaced with real values before the request is sent.
     */
    public static String GET_CODE_REQUEST = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
    /**
     * Its token placeholder is spelled ACCESS_TOKEN, while the QQ template above uses ACCESSTOKEN.
     * A replacement has to match each spelling exactly.
     */
    public static String GET_USER_INFO = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";

    //--------------------------回收--------------------------//
    public static final String get_recycle_game = getMode() + "OfficialTrans/gamelists";
    /**
     * These OfficialTrans/ reads pair with API.dealRecycle, which posts to OfficialTrans/submit on
     * the URL_DEBU base.
     */
    public static final String get_detail_account = getMode() + "OfficialTrans/xiaohaoInfo";
    public static final String get_recycle_record = getMode() + "OfficialTrans/trades";
    public static final String redeem_accoutn = getMode() + "OfficialTrans/redemption";

    //-------------------------试玩赚钱----------------------------//
    public static final String get_try_task = getMode() + "Task/Trial";
    /**
     * Uses the capitalised Task/ prefix, matching GET_NOVICE_TASK and the other task data
     * endpoints.
     */
    public static final String get_try_task_detail = getMode() + "Task/trialInfo";
    public static final String get_try_task_record = getMode() + "Task/logInfo";
    public static final String accept_try_task = getMode() + "Task/getTrial";
    public static final String get_task_reward = getMode() + "Task/achieveTrial";

    //-----------------------专题详情-----------------------------//
    public static final String get_topic_detail = getMode() + "Topic/indexInfo";
    /**
     * The topic group mixes Topic/ and topic/ prefixes. Because paths are case-sensitive, each
     * field keeps the casing it has.
     */
    public static final String send_topic_comment = getMode() + "Topic/addcooonets";
    public static final String get_topic_comment_detail = getMode() + "topic/listscomments";
    public static final String set_topic_comment_good = getMode() + "topic/good";
    public static final String get_past_topic = getMode() + "topic/indexList";

    //--------------------------视频---------------------------//
    public static final String get_video_list = getMode() + "video/index";
    /**
     * Shares the video/ prefix with get_video_list, and like it is fixed at class initialization.
     */
    public static final String get_video_like_list = getMode() + "video/my_foot";
    public static final String set_video_good = getMode() + "video/good";
}
