/*
 * Holds route key strings as constants in an interface, which makes every one implicitly public,
 * static and final. Most values are upper-case snake-case names, a few are digit-only strings, and
 * three are http base URLs ending in '#'. Nothing here maps keys to screens or checks them, so
 * whatever compares a received string against these constants decides the outcome. Because they
 * are compile-time constants, javac inlines the values into the classes that read them, so
 * changing one needs those classes rebuilt too.
 */
package com.hz.wzsdk.core.bll.quick;

/**
 * 路由key字符串
 */
public interface RouteKeys {
    /**
     * Digit-only values such as this one are Strings, not ints, so they match only text compared
     * with equals; an integer code has to be turned into a String first.
     */
    String code10062 = "10062";
    String customerService = "CUSTOMER_SERVICE";
    String gameGameDetails = "GAME_GAME_DETAILS";
    String joinQqGroup = "JOIN_QQ_GROUP";
    String nodesMy = "NODES_MY";
    /**
     * PRODUCT_DETAIL is a prefix of both PRODUCT_DETAIL_DYNAMIC and PRODUCT_DETAIL_NEW, so a
     * startsWith test on this key also accepts those two, while equals tells them apart.
     */
    String productDetail = "PRODUCT_DETAIL";
    /**
     * Its value begins with OPEN_WXREAD_SDK, the value of openWxreadSdk, so a prefix match on the
     * shorter key also catches this one.
     */
    String openWxreadSdkNew = "OPEN_WXREAD_SDK_NEW";
    String mokoIndex = "MOKO_INDEX";
    String newcomerTasks = "NEWCOMER_TASKS";
    String inviteRank = "INVITE_RANK";
    String gameSearch = "GAME_SEARCH";
    String bdnewMgame = "BDNEW_MGAME";
    String bqgameMgame = "BQGAME_MGAME";
    String privacyPolicy = "PRIVACY_POLICY";
    String ibxHome = "IBX_HOME";
    /**
     * Shares the FISSION_INVITATION_WITHDRAWAL prefix with fissionInvitationWithdrawal and
     * fissionInvitationWithdrawalDetail; only exact comparison keeps the three apart.
     */
    String fissionInvitationWithdrawalRecord = "FISSION_INVITATION_WITHDRAWAL_RECORD";
    /**
     * Starts with PRODUCT_GAME, the value of productGame, in the same way PRODUCT_APP_HOT starts
     * with the value of productApp.
     */
    String productGameHot = "PRODUCT_GAME_HOT";
    String gameRewardRecord = "GAME_REWARD_RECORD";
    String inviteFriendsScan = "INVITE_FRIENDS_SCAN";
    String gameProfitRank = "GAME_PROFIT_RANK";
    /**
     * One of three base URLs here, next to ktzBaseUrl and redBaseUrl; it ends in '/#', so a route
     * appended straight after it lands in the URL fragment, which browsers do not send to the
     * server.
     */
    String debugBaseUrl = "http://203.0.113.116:10090/#";
    String code10060 = "10060";
    String openExchangeH5 = "OPEN_EXCHANGE_H5";
    String guessLikeList = "GUESS_LIKE_LIST";
    String openLookGiftEarn = "OPEN_LOOK_GIFT_EARN";
    String fissionInvitationEarn = "FISSION_INVITATION_EARN";
    String noviceRed = "NOVICE_RED";
    String ibxMine = "IBX_MINE";
    String openLittleRedEarn = "OPEN_LITTLE_RED_EARN";
    String code10067 = "10067";
    String mokoMine = "MOKO_MINE";
    /**
     * HOME_MUST_EARN is a prefix of HOME_MUST_EARN_MORE, the value of homeMustEarnMore.
     */
    String homeMustEarn = "HOME_MUST_EARN";
    String openNodesDailyTask = "OPEN_NODES_DAILY_TASK";
    String incomeDetailGold = "INCOME_DETAIL_GOLD";
    String homeDiscoverRichRank = "HOME_DISCOVER_RICH_RANK";
    String openShortvideoPushadEarn = "OPEN_SHORTVIDEO_PUSHAD_EARN";
    String openAddCustomerPassword = "OPEN_ADD_CUSTOMER_PASSWORD";
    String code10017 = "10017";
    /**
     * GAME_PLAY_RECORD_ON and GAME_PLAY_RECORD_OFF differ only after the final underscore, and
     * neither is a prefix of the other, since this value ends at N.
     */
    String gamePlayRecordOn = "GAME_PLAY_RECORD_ON";
    String earnHome = "EARN_HOME";
    String signInTasks = "SIGN_IN_TASKS";
    String productDetailDynamic = "PRODUCT_DETAIL_DYNAMIC";
    String bdnewMine = "BDNEW_MINE";
    String operateWatchGameVideo = "OPERATE_WATCH_GAME_VIDEO";
    String openAlipayMiniProgram = "OPEN_ALIPAY_MINI_PROGRAM";
    String messageDetail = "MESSAGE_DETAIL";
    String fissionInvitationMine = "FISSION_INVITATION_MINE";
    String inviteFriendActivity = "INVITE_FRIEND_ACTIVITY";
    String taskHall = "TASK_HALL";
    String openLuckyLookGiftEarn = "OPEN_LUCKY_LOOK_GIFT_EARN";
    String fissionTeamPeopleList = "FISSION_TEAM_PEOPLE_LIST";
    String taskRank = "TASK_RANK";
    String homePlayGame = "HOME_PLAY_GAME";
    String ibxEarn = "IBX_EARN";
    String openQqGroupPassword = "OPEN_QQ_GROUP_PASSWORD";
    String code10064 = "10064";
    String gameNewRank = "GAME_NEW_RANK";
    String productDetailNew = "PRODUCT_DETAIL_NEW";
    String drawVideo = "DRAW_VIDEO";
    String openShakeAct = "OPEN_SHAKE_ACT";
    String fissionInvitationMyMoney = "FISSION_INVITATION_MY_MONEY";
    /**
     * FISSION_TEAM_LIST is not a prefix of FISSION_TEAM_PEOPLE_LIST; the two part right after
     * FISSION_TEAM_.
     */
    String fissionTeamList = "FISSION_TEAM_LIST";
    String fissionInvitationShare = "FISSION_INVITATION_SHARE";
    String cullingRecommendList = "CULLING_RECOMMEND_LIST";
    String code10063 = "10063";
    String changeBindPhone = "CHANGE_BIND_PHONE";
    String gamePlayRecordOff = "GAME_PLAY_RECORD_OFF";
    String joinWechatGroup = "JOIN_WECHAT_GROUP";
    String openWanzGreatPlayer = "OPEN_WANZ_GREAT_PLAYER";
    String ibxIndex = "IBX_INDEX";
    String openProgramH5 = "OPEN_PROGRAM_H5";
    String rankProfitApp = "RANK_PROFIT_APP";
    String openKtzPromoteHall = "OPEN_KTZ_PROMOTE_HALL";
    String userServiceAgreement = "USER_SERVICE_AGREEMENT";
    String openH5Video = "OPEN_H5_VIDEO";
    String fissionNewerList = "FISSION_NEWER_LIST";
    String openEramMore = "OPEN_ERAM_MORE";
    String messageSystem = "MESSAGE_SYSTEM";
    String collect = "COLLECT";
    String wzDownload = "WZ_DOWNLOAD";
    String productAppHot = "PRODUCT_APP_HOT";
    String openNotification = "OPEN_NOTIFICATION";
    String bdnewMain = "BDNEW_MAIN";
    String messageOfficialYi = "MESSAGE_OFFICIAL_YI";
    String fissionInvitationUploadInvoice = "FISSION_INVITATION_UPLOAD_INVOICE";
    String openWechatProgramEarn = "OPEN_WECHAT_PROGRAM_EARN";
    String bqgameEarn = "BQGAME_EARN";
    String openCplLookGiftEarn = "OPEN_CPL_LOOK_GIFT_EARN";
    String cheerfulIndex = "CHEERFUL_INDEX";
    String gameHighTask = "GAME_HIGH_TASK";
    String novelMine = "NOVEL_MINE";
    String homeCulling = "HOME_CULLING";
    String topicList = "TOPIC_LIST";
    /**
     * Begins with LOOK_AROUND, the value of lookAround.
     */
    String lookAroundMoreList = "LOOK_AROUND_MORE_LIST";
    /**
     * Is itself a prefix of FISSION_INVITATION_FRIEND_MORE, so a startsWith test on this key also
     * matches fissionInvitationFriendMore.
     */
    String fissionInvitationFriend = "FISSION_INVITATION_FRIEND";
    String earnVideo = "EARN_VIDEO";
    String cheerfulVideo = "CHEERFUL_VIDEO";
    /**
     * OPEN_OBREVEL_SDK is a prefix of OPEN_OBREVEL_SDK_GOING.
     */
    String openObrevelSdk = "OPEN_OBREVEL_SDK";
    String openFukaCollect = "OPEN_FUKA_COLLECT";
    String openWanjiaGroup = "OPEN_WANJIA_GROUP";
    String mine = "MINE";
    String taskStartingTask = "TASK_STARTING_TASK";
    String code10007 = "10007";
    String myInviteReward = "MY_INVITE_REWARD";
    String openAppletEarn = "OPEN_APPLET_EARN";
    String withdrawaDetail = "WITHDRAWA_DETAIL";
    String rankHotApp = "RANK_HOT_APP";
    String gameMyCollect = "GAME_MY_COLLECT";
    String likeSetting = "LIKE_SETTING";
    String fissionInvitationFriendMore = "FISSION_INVITATION_FRIEND_MORE";
    /**
     * Holds the same text as novelMine, and because equal string constants are interned, both
     * fields refer to one String object; any comparison treats them as one key, so code cannot
     * tell which of the two was meant.
     */
    String novelMineSecond = "NOVEL_MINE";
    String coolingDailyTasks = "COOLING_DAILY_TASKS";
    String openKtzMyPromote = "OPEN_KTZ_MY_PROMOTE";
    String preloadWeb = "PRELOAD_WEB";
    String fissionInvitationContactInfo = "FISSION_INVITATION_CONTACT_INFO";
    String rankNewAll = "RANK_NEW_ALL";
    /**
     * Begins with FEEDBACK, the value of feedback.
     */
    String feedbackRecord = "FEEDBACK_RECORD";
    String mokoEarn = "MOKO_EARN";
    String openWzinformation = "OPEN_WZINFORMATION";
    String ibxVideo = "IBX_VIDEO";
    String mokoHome = "MOKO_HOME";
    String nodesMine = "NODES_MINE";
    String taskDetails = "TASK_DETAILS";
    String openBaoquGame = "OPEN_BAOQU_GAME";
    String rankNewGame = "RANK_NEW_GAME";
    String openBusinessCooperation = "OPEN_BUSINESS_COOPERATION";
    String homePlayAll = "HOME_PLAY_ALL";
    String novelIndex = "NOVEL_INDEX";
    /**
     * A prefix of GOLD_EXCHANGE_DETAIL, the value of goldExchangeDetail.
     */
    String goldExchange = "GOLD_EXCHANGE";
    String earnIntroduction = "EARN_INTRODUCTION";
    String openHelpeachEarn = "OPEN_HELPEACH_EARN";
    String rankHotAll = "RANK_HOT_ALL";
    String homeMustEarnMore = "HOME_MUST_EARN_MORE";
    String openKanjiaKing = "OPEN_KANJIA_KING";
    String rankProfitAll = "RANK_PROFIT_ALL";
    String productApp = "PRODUCT_APP";
    String withdrawal = "WITHDRAWAL";
    String commonProblem = "COMMON_PROBLEM";
    String bdnewEarn = "BDNEW_EARN";
    String openQuickHandEarn = "OPEN_QUICK_HAND_EARN";
    String taskCollection = "TASK_COLLECTION";
    String earnMine = "EARN_MINE";
    String operateShare = "OPERATE_SHARE";
    String cheerfulEarn = "CHEERFUL_EARN";
    String exitWz = "EXIT_WZ";
    String openTianzaonewsEarn = "OPEN_TIANZAONEWS_EARN";
    String toEarn = "TO_EARN";
    String openWxreadSdk = "OPEN_WXREAD_SDK";
    /**
     * Ends in '/#' as debugBaseUrl does, but it gives no explicit port, so the http default port
     * 80 applies.
     */
    String ktzBaseUrl = "http://promote.example/#";
    String openMoreSign = "OPEN_MORE_SIGN";
    String fissionInvitationWithdrawal = "FISSION_INVITATION_WITHDRAWAL";
    String achievementTasks = "ACHIEVEMENT_TASKS";
    String taskAcount = "TASK_ACOUNT";
    String openFissionFriend = "OPEN_FISSION_FRIEND";
    String openFacaiTree = "OPEN_FACAI_TREE";
    String gameMain = "GAME_MAIN";
    String taskTask = "TASK_TASK";
    String operateWatchVideo = "OPERATE_WATCH_VIDEO";
    String oneMoney = "ONE_MONEY";
    String openMillionJackpot = "OPEN_MILLION_JACKPOT";
    String openAlipayRedPocketGroup = "OPEN_ALIPAY_RED_POCKET_GROUP";
    String fissionInvitationMyTeam = "FISSION_INVITATION_MY_TEAM";
    String openDailyEarn = "OPEN_DAILY_EARN";
    String earnEarn = "EARN_EARN";
    String feedback = "FEEDBACK";
    String rankProfitGame = "RANK_PROFIT_GAME";
    String gameRichRank = "GAME_RICH_RANK";
    String openGroupLeaderRecruit = "OPEN_GROUP_LEADER_RECRUIT";
    String cheerfulMine = "CHEERFUL_MINE";
    String searchNodes = "SEARCH_NODES";
    String mokoVideo = "MOKO_VIDEO";
    String openVideoActivitie = "OPEN_VIDEO_ACTIVITIE";
    String openClearClassAct = "OPEN_CLEAR_CLASS_ACT";
    String openAlertWindow = "OPEN_ALERT_WINDOW";
    /**
     * MY_INVITE is a prefix of MY_INVITE_REWARD, the value of myInviteReward.
     */
    String myInvite = "MY_INVITE";
    String taskSearch = "TASK_SEARCH";
    String rankHotGame = "RANK_HOT_GAME";
    String code10061 = "10061";
    String operateBindPhone = "OPERATE_BIND_PHONE";
    String homeDiscoverDynamic = "HOME_DISCOVER_DYNAMIC";
    String userDynamic = "USER_DYNAMIC";
    String taskHighReward = "TASK_HIGH_REWARD";
    String cheerfulHome = "CHEERFUL_HOME";
    String openQuickMore = "OPEN_QUICK_MORE";
    String rankNewApp = "RANK_NEW_APP";
    String openCheerfulEarn = "OPEN_CHEERFUL_EARN";
    String lookAround = "LOOK_AROUND";
    String openIbxSdk = "OPEN_IBX_SDK";
    String productGame = "PRODUCT_GAME";
    String operateNovelVideo = "OPERATE_NOVEL_VIDEO";
    String openHelpotherEarn = "OPEN_HELPOTHER_EARN";
    String wzMainFragment = "WZ_MAIN_FRAGMENT";
    /**
     * SEARCH is the start of SEARCH_NODES, while GAME_SEARCH and TASK_SEARCH only end with it.
     */
    String search = "SEARCH";
    String modifyPhone = "MODIFY_PHONE";
    String incomeDetailCash = "INCOME_DETAIL_CASH";
    String rankRich = "RANK_RICH";
    String bqgameMain = "BQGAME_MAIN";
    String topicDetail = "TOPIC_DETAIL";
    String fissionInvitationMyIncome = "FISSION_INVITATION_MY_INCOME";
    String code10018 = "10018";
    String earnIndex = "EARN_INDEX";
    String openAlipayRedPocketCode = "OPEN_ALIPAY_RED_POCKET_CODE";
    String taskPendingTask = "TASK_PENDING_TASK";
    String operateVoiceRedPocket = "OPERATE_VOICE_RED_POCKET";
    String homePlayApp = "HOME_PLAY_APP";
    /**
     * Third base URL, again with no port and a trailing '/#'; the three URLs are the only values
     * here that contain ':' or '/'.
     */
    String redBaseUrl = "http://bonus.example/#";
    String looklookDailyTasks = "LOOKLOOK_DAILY_TASKS";
    String operateOpenQq = "OPERATE_OPEN_QQ";
    String goldExchangeDetail = "GOLD_EXCHANGE_DETAIL";
    String openEarnSdk = "OPEN_EARN_SDK";
    String fissionInvitationOtherTeam = "FISSION_INVITATION_OTHER_TEAM";
    String openHappyEarnNews = "OPEN_HAPPY_EARN_NEWS";
    String messageActivityWelfare = "MESSAGE_ACTIVITY_WELFARE";
    /**
     * A startsWith test against openObrevelSdk returns true for this value as well, while equals
     * against it returns false.
     */
    String openObrevelSdkGoing = "OPEN_OBREVEL_SDK_GOING";
    String messageDaily = "MESSAGE_DAILY";
    String taskHotList = "TASK_HOT_LIST";
    String gameMissionHall = "GAME_MISSION_HALL";
    String fissionInvitationWithdrawalDetail = "FISSION_INVITATION_WITHDRAWAL_DETAIL";
    String operateBindWechat = "OPERATE_BIND_WECHAT";
    String closePowerOptimize = "CLOSE_POWER_OPTIMIZE";
    String clockIn = "CLOCK_IN";
    String openExperienceEarn = "OPEN_EXPERIENCE_EARN";
    String fissionInvitationMyInfo = "FISSION_INVITATION_MY_INFO";
    /**
     * Uses the same words as RANK_HOT_GAME in another order; the values differ, so neither matches
     * the other.
     */
    String gameHotRank = "GAME_HOT_RANK";
    String setting = "SETTING";
    String openDayVideoSignAct = "OPEN_DAY_VIDEO_SIGN_ACT";
    String openAppH5 = "OPEN_APP_H5";
    String openQuickboxEarn = "OPEN_QUICKBOX_EARN";
    String openMokuStar = "OPEN_MOKU_STAR";
}
