package com.hz.wzsdk.common.hzfinal;

/**
 * Fixed constants of the SDK: SP key names, ad locations, event bus tags, template and share
 * types, and the server addresses. Reached through {@link ContentConfig#mBaseFinalBean}.
 * Key and location values are the plain names of their getters, e.g. getSp_guide_pages() gives
 * "sp_guide_pages".
 */
public class BaseFinalBean {

    /** Comma separated fallback urls probed by DomainChecker; empty means none. */
    public String local_net_urls = "";
    /** Comma separated fallback ips probed by DomainChecker; empty means none. */
    public String local_ips = "";
    /** Api key of the device id (shuzilm) service; empty when the service is not set up. */
    public String szlm_api_key = "";

    private String obrevel_earn_appid = "";
    /** Cooperation type reported to the server. */
    private int wz_sdk_cooperate_type = 1;
    /** Platform type reported to the server. */
    private int wz_sdk_version = 1;

    private final UrlConstants urlConstants;
    private final WebUrlConstants webUrlConstants;
    private final SimpleWebUrlConstants simpleWebUrlConstants;
    private final SpConstants spConstants = new SpConstants();
    private final HzAdLocation hzAdLocation = new HzAdLocation();
    private final EventBusTag eventBusTag = new EventBusTag();
    private final Rewardpoints rewardpoints = new Rewardpoints();
    private final CategoryKeyConstants categoryKeyConstants = new CategoryKeyConstants();
    private final ModTypeConstants modTypeConstants = new ModTypeConstants();
    private final ShareMediaType shareMediaType = new ShareMediaType();
    private final YwConfig ywConfig = new YwConfig();

    /**
     * @param domain server address without a trailing "/", e.g. "http://127.0.0.1:8080"; the api,
     *               admin and h5 domains all start from it
     */
    public BaseFinalBean(String domain) {
        urlConstants = new UrlConstants(domain);
        webUrlConstants = new WebUrlConstants(urlConstants);
        simpleWebUrlConstants = new SimpleWebUrlConstants(urlConstants);
    }

    public String getSzlm_api_key() {
        return szlm_api_key;
    }

    public String getObrevel_earn_appid() {
        return obrevel_earn_appid;
    }

    public int getWz_sdk_cooperate_type() {
        return wz_sdk_cooperate_type;
    }

    public int getWz_sdk_version() {
        return wz_sdk_version;
    }

    public UrlConstants getUrlConstants() {
        return urlConstants;
    }

    public WebUrlConstants getWebUrlConstants() {
        return webUrlConstants;
    }

    public SimpleWebUrlConstants getSimpleWebUrlConstants() {
        return simpleWebUrlConstants;
    }

    public SpConstants getSpConstants() {
        return spConstants;
    }

    public HzAdLocation getHzAdLocation() {
        return hzAdLocation;
    }

    public EventBusTag getEventBusTag() {
        return eventBusTag;
    }

    public Rewardpoints getRewardpoints() {
        return rewardpoints;
    }

    public CategoryKeyConstants getCategoryKeyConstants() {
        return categoryKeyConstants;
    }

    public ModTypeConstants getModTypeConstants() {
        return modTypeConstants;
    }

    public ShareMediaType getShareMediaType() {
        return shareMediaType;
    }

    public YwConfig getYwConfig() {
        return ywConfig;
    }

    /**
     * Server domains. api_domain may hold several domains separated by commas; ApiConfig probes
     * them in order. The h5 domains are replaced by the domain pool at run time.
     */
    public static class UrlConstants {
        public String api_domain;
        private String admin_domain;
        private String admin_domain_h5;
        private String activity_domain_h5;

        UrlConstants(String domain) {
            setDomain(domain);
        }

        /** Points every domain at one server. */
        public void setDomain(String domain) {
            api_domain = domain;
            admin_domain = domain;
            admin_domain_h5 = domain;
            activity_domain_h5 = domain;
        }

        public String getApi_domain() {
            return api_domain;
        }

        public String getAdmin_domain() {
            return admin_domain;
        }

        public String getAdmin_domain_h5() {
            return admin_domain_h5;
        }

        public void setAdmin_domain_h5(String admin_domain_h5) {
            this.admin_domain_h5 = admin_domain_h5;
        }

        public String getActivity_domain_h5() {
            return activity_domain_h5;
        }

        public void setActivity_domain_h5(String activity_domain_h5) {
            this.activity_domain_h5 = activity_domain_h5;
        }
    }

    /**
     * H5 pages of the admin site. Built on each call from the current admin h5 domain, so a
     * domain switched by the pool is picked up.
     */
    public static class WebUrlConstants {
        private final UrlConstants urls;

        WebUrlConstants(UrlConstants urls) {
            this.urls = urls;
        }

        private String page(String route) {
            return urls.getAdmin_domain_h5() + "/#/" + route;
        }

        public String getService_protocol_url() {
            return page("service_protocol");
        }

        public String getUser_protocol_url() {
            return page("user_protocol");
        }

        public String getProblem() {
            return page("problem");
        }

        public String getWxread() {
            return page("wxread");
        }

        public String getIntegral_exchange() {
            return page("integral_exchange");
        }

        public String getQuickbox_earn() {
            return page("quickbox_earn");
        }
    }

    /**
     * H5 pages of the activity site, built on each call from the current activity h5 domain.
     * The protocol pages stay on the admin h5 domain.
     */
    public static class SimpleWebUrlConstants {
        private final UrlConstants urls;

        SimpleWebUrlConstants(UrlConstants urls) {
            this.urls = urls;
        }

        private String page(String route) {
            return urls.getActivity_domain_h5() + "/#/" + route;
        }

        public String getService_protocol_url() {
            return urls.getAdmin_domain_h5() + "/#/service_protocol";
        }

        public String getUser_protocol_url() {
            return urls.getAdmin_domain_h5() + "/#/user_protocol";
        }

        public String getLucky_wheel_url() {
            return page("lucky_wheel");
        }

        public String getShark_gift_url() {
            return page("shark_gift");
        }

        public String getRed_pocket_rain_url() {
            return page("red_pocket_rain");
        }

        public String getCrane_machine_url() {
            return page("crane_machine");
        }

        public String getCrazy_bandit_url() {
            return page("crazy_bandit");
        }

        public String getSmash_golden_eggs_url() {
            return page("smash_golden_eggs");
        }

        public String getTurn_card_url() {
            return page("turn_card");
        }
    }

    /**
     * Parent types of a quick-entry template (modParentOptType): 2 opens an app page, as the
     * callers that pass 2 with "OPERATE_WATCH_VIDEO" show.
     */
    public static class ModTypeConstants {
        private int mod_type_mine_url = 1;
        private int mod_type_android = 2;
        private int mod_type_other_url = 3;
        private int mod_type_show = 4;

        public int getMod_type_mine_url() {
            return mod_type_mine_url;
        }

        public int getMod_type_android() {
            return mod_type_android;
        }

        public int getMod_type_other_url() {
            return mod_type_other_url;
        }

        public int getMod_type_show() {
            return mod_type_show;
        }
    }

    /** Share targets offered by the share dialog. */
    public static class ShareMediaType {
        private int share_media_type_wechat = 1;
        private int share_media_type_wechat_circle = 2;
        private int share_media_type_qq = 3;
        private int share_media_type_qzone = 4;
        private int share_media_type_url = 5;
        private int share_media_type_qrcode = 6;

        public int getShare_media_type_wechat() {
            return share_media_type_wechat;
        }

        public int getShare_media_type_wechat_circle() {
            return share_media_type_wechat_circle;
        }

        public int getShare_media_type_qq() {
            return share_media_type_qq;
        }

        public int getShare_media_type_qzone() {
            return share_media_type_qzone;
        }

        public int getShare_media_type_url() {
            return share_media_type_url;
        }

        public int getShare_media_type_qrcode() {
            return share_media_type_qrcode;
        }
    }

    /** Yuwan offer wall account; empty until the app is registered with it. */
    public static class YwConfig {
        private String app_id = "";
        private String app_key = "";

        public String getApp_id() {
            return app_id;
        }

        public String getApp_key() {
            return app_key;
        }
    }

    public static class SpConstants {
        private String dynamic_discover = "dynamic_discover";
        private String dynamic_discover_time = "dynamic_discover_time";
        private String new_app_version_id = "new_app_version_id";
        private String new_app_versioncode = "new_app_versioncode";
        private String sp_activity_index = "sp_activity_index";
        private String sp_activity_prefix = "sp_activity_prefix";
        private String sp_activity_total_num = "sp_activity_total_num";
        private String sp_culling_func_inlet = "sp_culling_func_inlet";
        private String sp_culling_guess_like = "sp_culling_guess_like";
        private String sp_culling_hot_app = "sp_culling_hot_app";
        private String sp_culling_hot_game = "sp_culling_hot_game";
        private String sp_culling_mine_info = "sp_culling_mine_info";
        private String sp_culling_play_list = "sp_culling_play_list";
        private String sp_culling_profit_rank = "sp_culling_profit_rank";
        private String sp_culling_recommend = "sp_culling_recommend";
        private String sp_culling_recommend_app = "sp_culling_recommend_app";
        private String sp_culling_recommend_game = "sp_culling_recommend_game";
        private String sp_culling_topic_list = "sp_culling_topic_list";
        private String sp_earn_achieve_task = "sp_earn_achieve_task";
        private String sp_earn_app_sign_list = "sp_earn_app_sign_list";
        private String sp_earn_daily_task = "sp_earn_daily_task";
        private String sp_earn_func_inlet = "sp_earn_func_inlet";
        private String sp_earn_mine_info = "sp_earn_mine_info";
        private String sp_earn_sign_list = "sp_earn_sign_list";
        private String sp_guide_pages = "sp_guide_pages";
        private String sp_has_agree_protocol = "sp_has_agree_protocol";
        private String sp_newer_first_goto_invite = "sp_newer_first_goto_invite";
        private String sp_product_all_app_list = "sp_product_all_app_list";
        private String sp_product_all_game_list = "sp_product_all_game_list";
        private String sp_voice_ad_limit = "sp_voice_ad_limit";
        private String task_search_history = "task_search_history";

        public String getDynamic_discover() {
            return dynamic_discover;
        }

        public String getDynamic_discover_time() {
            return dynamic_discover_time;
        }

        public String getNew_app_version_id() {
            return new_app_version_id;
        }

        public String getNew_app_versioncode() {
            return new_app_versioncode;
        }

        public String getSp_activity_index() {
            return sp_activity_index;
        }

        public String getSp_activity_prefix() {
            return sp_activity_prefix;
        }

        public String getSp_activity_total_num() {
            return sp_activity_total_num;
        }

        public String getSp_culling_func_inlet() {
            return sp_culling_func_inlet;
        }

        public String getSp_culling_guess_like() {
            return sp_culling_guess_like;
        }

        public String getSp_culling_hot_app() {
            return sp_culling_hot_app;
        }

        public String getSp_culling_hot_game() {
            return sp_culling_hot_game;
        }

        public String getSp_culling_mine_info() {
            return sp_culling_mine_info;
        }

        public String getSp_culling_play_list() {
            return sp_culling_play_list;
        }

        public String getSp_culling_profit_rank() {
            return sp_culling_profit_rank;
        }

        public String getSp_culling_recommend() {
            return sp_culling_recommend;
        }

        public String getSp_culling_recommend_app() {
            return sp_culling_recommend_app;
        }

        public String getSp_culling_recommend_game() {
            return sp_culling_recommend_game;
        }

        public String getSp_culling_topic_list() {
            return sp_culling_topic_list;
        }

        public String getSp_earn_achieve_task() {
            return sp_earn_achieve_task;
        }

        public String getSp_earn_app_sign_list() {
            return sp_earn_app_sign_list;
        }

        public String getSp_earn_daily_task() {
            return sp_earn_daily_task;
        }

        public String getSp_earn_func_inlet() {
            return sp_earn_func_inlet;
        }

        public String getSp_earn_mine_info() {
            return sp_earn_mine_info;
        }

        public String getSp_earn_sign_list() {
            return sp_earn_sign_list;
        }

        public String getSp_guide_pages() {
            return sp_guide_pages;
        }

        public String getSp_has_agree_protocol() {
            return sp_has_agree_protocol;
        }

        public String getSp_newer_first_goto_invite() {
            return sp_newer_first_goto_invite;
        }

        public String getSp_product_all_app_list() {
            return sp_product_all_app_list;
        }

        public String getSp_product_all_game_list() {
            return sp_product_all_game_list;
        }

        public String getSp_voice_ad_limit() {
            return sp_voice_ad_limit;
        }

        public String getTask_search_history() {
            return task_search_history;
        }
    }

    public static class HzAdLocation {
        private String ACHIEVETASK = "ACHIEVETASK";
        private String activity_clear_class_video = "activity_clear_class_video";
        private String activity_kanjia_video = "activity_kanjia_video";
        private String app_inner_timer = "app_inner_timer";
        private String CPLLOOKGIFTVIDEO = "CPLLOOKGIFTVIDEO";
        private String DAILYTASK = "DAILYTASK";
        private String DAYINBANNER = "DAYINBANNER";
        private String day_sign_video_ad = "day_sign_video_ad";
        private String FNBANNER = "FNBANNER";
        private String fukaCollectVideo = "fukaCollectVideo";
        private String GFJCBANNER = "GFJCBANNER";
        private String hong_bao_group_video = "hong_bao_group_video";
        private String item_centre_text = "item_centre_text";
        private String JFKBANNER = "JFKBANNER";
        private String KYDBANNER = "KYDBANNER";
        private String LOOKGIFTGETINFOAD = "LOOKGIFTGETINFOAD";
        private String LOOKGIFTNOTESINFOAD = "LOOKGIFTNOTESINFOAD";
        private String LUCKYAD = "LUCKYAD";
        private String LUKYBANNER = "LUKYBANNER";
        private String MOREBANNER = "MOREBANNER";
        private String MOREFULLVIDEO = "MOREFULLVIDEO";
        private String MOREINFOAD = "MOREINFOAD";
        private String MOREINTERSTITIAL = "MOREINTERSTITIAL";
        private String MOREVIDEO = "MOREVIDEO";
        private String million_jackpot_task = "million_jackpot_task";
        private String million_jackpot_video = "million_jackpot_video";
        private String NEWTASK = "NEWTASK";
        private String page_bottom_inner = "page_bottom_inner";
        private String page_bottom_outer = "page_bottom_outer";
        private String page_switch = "page_switch";
        private String pop_bottom = "pop_bottom";
        private String reward_video_after = "reward_video_after";
        private String SDKBANNER = "SDKBANNER";
        private String SIGNINTASK = "SIGNINTASK";
        private String scene_after = "scene_after";
        private String shake_act_video = "shake_act_video";
        private String short_video_gift_video = "short_video_gift_video";
        private String splash_interval = "splash_interval";
        private String splash_second = "splash_second";
        private String top_inform = "top_inform";
        private String USEADBANNER = "USEADBANNER";
        private String userValuePopup = "userValuePopup";
        private String video_pop_reward = "video_pop_reward";
        private String YYYBANNER = "YYYBANNER";
        private String ZFBBANNER = "ZFBBANNER";

        public String getACHIEVETASK() {
            return ACHIEVETASK;
        }

        public String getActivity_clear_class_video() {
            return activity_clear_class_video;
        }

        public String getActivity_kanjia_video() {
            return activity_kanjia_video;
        }

        public String getApp_inner_timer() {
            return app_inner_timer;
        }

        public String getCPLLOOKGIFTVIDEO() {
            return CPLLOOKGIFTVIDEO;
        }

        public String getDAILYTASK() {
            return DAILYTASK;
        }

        public String getDAYINBANNER() {
            return DAYINBANNER;
        }

        public String getDay_sign_video_ad() {
            return day_sign_video_ad;
        }

        public String getFNBANNER() {
            return FNBANNER;
        }

        public String getFukaCollectVideo() {
            return fukaCollectVideo;
        }

        public String getGFJCBANNER() {
            return GFJCBANNER;
        }

        public String getHong_bao_group_video() {
            return hong_bao_group_video;
        }

        public String getItem_centre_text() {
            return item_centre_text;
        }

        public String getJFKBANNER() {
            return JFKBANNER;
        }

        public String getKYDBANNER() {
            return KYDBANNER;
        }

        public String getLOOKGIFTGETINFOAD() {
            return LOOKGIFTGETINFOAD;
        }

        public String getLOOKGIFTNOTESINFOAD() {
            return LOOKGIFTNOTESINFOAD;
        }

        public String getLUCKYAD() {
            return LUCKYAD;
        }

        public String getLUKYBANNER() {
            return LUKYBANNER;
        }

        public String getMOREBANNER() {
            return MOREBANNER;
        }

        public String getMOREFULLVIDEO() {
            return MOREFULLVIDEO;
        }

        public String getMOREINFOAD() {
            return MOREINFOAD;
        }

        public String getMOREINTERSTITIAL() {
            return MOREINTERSTITIAL;
        }

        public String getMOREVIDEO() {
            return MOREVIDEO;
        }

        public String getMillion_jackpot_task() {
            return million_jackpot_task;
        }

        public String getMillion_jackpot_video() {
            return million_jackpot_video;
        }

        public String getNEWTASK() {
            return NEWTASK;
        }

        public String getPage_bottom_inner() {
            return page_bottom_inner;
        }

        public String getPage_bottom_outer() {
            return page_bottom_outer;
        }

        public String getPage_switch() {
            return page_switch;
        }

        public String getPop_bottom() {
            return pop_bottom;
        }

        public String getReward_video_after() {
            return reward_video_after;
        }

        public String getSDKBANNER() {
            return SDKBANNER;
        }

        public String getSIGNINTASK() {
            return SIGNINTASK;
        }

        public String getScene_after() {
            return scene_after;
        }

        public String getShake_act_video() {
            return shake_act_video;
        }

        public String getShort_video_gift_video() {
            return short_video_gift_video;
        }

        public String getSplash_interval() {
            return splash_interval;
        }

        public String getSplash_second() {
            return splash_second;
        }

        public String getTop_inform() {
            return top_inform;
        }

        public String getUSEADBANNER() {
            return USEADBANNER;
        }

        public String getUserValuePopup() {
            return userValuePopup;
        }

        public String getVideo_pop_reward() {
            return video_pop_reward;
        }

        public String getYYYBANNER() {
            return YYYBANNER;
        }

        public String getZFBBANNER() {
            return ZFBBANNER;
        }
    }

    public static class EventBusTag {
        private String go_earm_sdk_key = "go_earm_sdk_key";
        private String h5_had_closed = "h5_had_closed";
        private String hide_new_red_float = "hide_new_red_float";
        private String hide_red_float = "hide_red_float";
        private String hint_download_float = "hint_download_float";
        private String page_change = "page_change";
        private String refresh_newer_red_data = "refresh_newer_red_data";
        private String refresh_to_earn_data = "refresh_to_earn_data";
        private String show_download_float = "show_download_float";
        private String show_new_red_float = "show_new_red_float";
        private String show_red_float = "show_red_float";
        private String show_video_count_reward_dialog = "show_video_count_reward_dialog";
        private String show_video_time_reward_dialog = "show_video_time_reward_dialog";
        private String update_mine_config = "update_mine_config";

        public String getGo_earm_sdk_key() {
            return go_earm_sdk_key;
        }

        public String getH5_had_closed() {
            return h5_had_closed;
        }

        public String getHide_new_red_float() {
            return hide_new_red_float;
        }

        public String getHide_red_float() {
            return hide_red_float;
        }

        public String getHint_download_float() {
            return hint_download_float;
        }

        public String getPage_change() {
            return page_change;
        }

        public String getRefresh_newer_red_data() {
            return refresh_newer_red_data;
        }

        public String getRefresh_to_earn_data() {
            return refresh_to_earn_data;
        }

        public String getShow_download_float() {
            return show_download_float;
        }

        public String getShow_new_red_float() {
            return show_new_red_float;
        }

        public String getShow_red_float() {
            return show_red_float;
        }

        public String getShow_video_count_reward_dialog() {
            return show_video_count_reward_dialog;
        }

        public String getShow_video_time_reward_dialog() {
            return show_video_time_reward_dialog;
        }

        public String getUpdate_mine_config() {
            return update_mine_config;
        }
    }

    public static class Rewardpoints {
        private String COLLECT = "COLLECT";
        private String SHARE = "SHARE";
        private String TASK = "TASK";
        private String timerSceneRewardRp = "timerSceneRewardRp";
        private String timerSceneRewardRpVideo = "timerSceneRewardRpVideo";

        public String getCOLLECT() {
            return COLLECT;
        }

        public String getSHARE() {
            return SHARE;
        }

        public String getTASK() {
            return TASK;
        }

        public String getTimerSceneRewardRp() {
            return timerSceneRewardRp;
        }

        public String getTimerSceneRewardRpVideo() {
            return timerSceneRewardRpVideo;
        }
    }

    public static class CategoryKeyConstants {
        private String earn_quick = "earn_quick";
        private String home_picture_quick1 = "home_picture_quick1";
        private String home_picture_quick2 = "home_picture_quick2";
        private String home_picture_quick3 = "home_picture_quick3";
        private String home_quick = "home_quick";
        private String mine_quick = "mine_quick";
        private String small_program_exit_box = "small_program_exit_box";

        public String getEarn_quick() {
            return earn_quick;
        }

        public String getHome_picture_quick1() {
            return home_picture_quick1;
        }

        public String getHome_picture_quick2() {
            return home_picture_quick2;
        }

        public String getHome_picture_quick3() {
            return home_picture_quick3;
        }

        public String getHome_quick() {
            return home_quick;
        }

        public String getMine_quick() {
            return mine_quick;
        }

        public String getSmall_program_exit_box() {
            return small_program_exit_box;
        }
    }
}
