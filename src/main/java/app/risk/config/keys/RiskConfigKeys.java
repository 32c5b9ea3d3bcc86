package app.risk.config.keys;

public interface RiskConfigKeys {
    /**
     * 环境参数key--Map<RiskConditionKey, RiskConditionInfo>
     * 内存key
     */
    String riskConditionKeys = "riskConditionKey";

    /**
     * 内存key
     */
    String lastRiskConditionKeysKey = "lastRiskConditionKeys";

    /**
     * 内存key
     */
    String riskFileNameKey = "riskFileName";

    /**
     * 环境参数key--设备唯一标识
     * sp  String
     */
    String deviceClearKey = "deviceClear";

    /**
     * 环境参数key--风控参数
     * sp  String
     */
    String riskAliyunParamKey = "riskAliyunParam";

    /**
     * 风控参数key--风控天数
     * sp  Integer
     */
    String riskDayKey = "riskDay";

    /**
     * 风控参数key--应用外定时弹窗广告减少参数
     * sp  Integer
     */
    String appOutTimerAdKey = "appOutTimerAd";

    /**
     * 风控参数key--应用外定时弹窗广告收敛节点
     * sp  Integer
     */
    String appOutTimerDialogEndAdKey = "appOutTimerDialogFuncEndAd";

    /**
     * 风控参数key--开屏广告减少参数
     * sp  Integer
     */
    String disableScreenAdKey = "disableScreenAd";

    /**
     * 风控参数key--开屏双次广告减少参数
     * sp  Integer
     */
    String disableDoubleScreenAdKey = "disableDoubleScreenAd";

    /**
     * 风控参数key--应用内定时广告减少参数
     * sp  Integer
     */
    String appInTimerAdKey = "appInTimerAd";

    /**
     * 风控参数key--应用内翻页广告减少参数
     * sp  Integer
     */
    String appInPageChangeAdKey = "appInPageChangeAd";

    /**
     * 风控参数key--应用外场景广告减少参数
     * sp  Integer
     */
    String appOutSceneAdKey = "appOutScene";

    /**
     * 风控参数key--应用外场景弹窗广告收敛节点
     * sp  Integer
     */
    String appOutSceneDialogEndAdKey = "appOutSceneDialogFuncEndAd";

    /**
     * 风控参数key--锁屏infeed广告减少参数
     * sp  Integer
     */
    String lockScreenBarKey = "lockScreenBar";

    /**
     * 风控参数key--是否强制拉起方式拉黑App
     * sp  Integer
     */
    String noForceAccessKey = "noForceAccess";


    /**
     * 风控参数key--是否可以强制转化App任务
     * sp  Integer
     */
    String forceAccessKey = "forceAccess";


    /**
     * 风控参数key--是否拉起其他App行为
     * sp  Integer
     */
    String appOutOtherAdKey = "appOutOtherAd";

    /**
     * 风控参数key--是否应用内其他广告行为
     * sp  Integer
     */
    String appInOtherAdKey = "appInOtherAd";

    /**
     * 风控参数key--广告收敛总天数key
     * sp  Integer
     */
    String riskAdLimitKey = "riskAdLimit";

    /**
     * 风控参数key--广告收敛单日参数
     * sp  Integer
     */
    String riskAdDayShowNumKey = "riskAdDayShowNum";

    /**
     * addAdEcpm
     */
    String addAdEcpmKey = "addAdEcpm";

    /**
     * 风控参数key--是否无签到任务
     * sp  Integer
     */
    String noSignKey = "noSign";

    /**
     * 风控参数key--是否无打卡任务
     * sp  Integer
     */
    String noPunchKey = "noPunch";

    /**
     * 风控参数key--是否无达摿任务
     * sp  Integer
     */
    String noAchieveTaskKey = "noAchieveTask";

    /**
     * 风控参数key--是否无提现入口
     * sp  Integer
     */
    String noWithdrawKey = "noWithdraw";

    /**
     * 风控参数key--是否无新人任务
     * sp  Integer
     */
    String noNewerTaskKey = "noNewerTask";

    /**
     * 风控参数key--是否无日常任务
     * sp  Integer
     */
    String noDailyTaskKey = "noDailyTask";

    /**
     * 风控参数key--是否无新的红包雨
     * sp  Integer
     */
    String noNewRedPacketKey = "noNewRedPacket";

    /**
     * 风控参数key--是否无广告点击引导行为
     * sp  Integer
     */
    String adGuideClickKey = "adGuideClick";

    /**
     * 风控参数key--是否黑名单App行为
     * sp  Integer
     */
    String blacklistKey = "blacklist";

    /**
     * 风控参数key--是否应用外定时弹窗广告时间
     * sp  Integer
     */
    String appOutTimerKey = "appOutTimer";

    /**
     * 风控参数key--是否保存环境信息
     * sp  Integer
     */
    String riskBeanSpKey = "risk_bean_sp";

    /**
     * 点击农场设备
     * sp  Integer
     */
    String clickFarmDeviceKey = "clickFarmDevice";

    /**
     * 多开
     * sp  Integer
     */
    String barPaint = "multiOpen";

    /**
     * 设备登录账号数量
     * sp  Integer
     */
    String deviceLoginAccountKey = "deviceLoginAccount";

    /**
     * mt
     * sp  Integer
     */
    String linePaint = "mt";

    /**
     * simulatorKey
     * sp  Integer
     */
    String simulatorKey = "simulator";

    /**
     * isNature
     * sp  Integer
     */
    String dividingLine = "isNature";

    /**
     * usb
     * sp  Integer
     */
    String extras = "usb";

    /**
     * unSimKey
     * sp  Integer
     */
    String unSimKey = "unsim";

    /**
     * riskTimerTimeKey
     * sp  Long
     */
    String riskTimerTimeKey = "risk_timer_time";

    /**
     * unlockBL
     * sp  Integer
     */
    String showShadow = "unlockBL";

    /**
     * hookedFlag
     * sp  Integer
     */
    String hookedFlag = "hooked";

    /**
     * nativeMistakeFlag
     * sp  Integer
     */
    String nativeMistakeFlag = "nativeMistake";

    /**
     * adbFlag
     * sp  Integer
     */
    String adbFlag = "adb";

    /**
     * vpn
     * sp  Integer
     */
    String tickTexts = "vpn";

    /**
     * rootFlag
     * sp  Integer
     */
    String rootFlag = "root";

    /**
     * tampered
     * sp  Integer
     */
    String tamperedFlag = "tampered";

    /**
     * virtual
     * sp  Integer
     */
    String virtualFlag = "virtual";

    /**
     * systemVirtual
     * sp  Integer
     */
    String systemVirtualFlag = "systemVirtual";

    /**
     * xposed
     * sp  Integer
     */
    String tickCount = "xposed";

    /**
     * noBanner
     * sp  Integer
     */
    String noBannerKey = "nobanner";

    /**
     * noInterstitialAd
     * sp  Integer
     */
    String noInterstitialAdKey = "nointerstitial";

    /**
     * noInterstitialVideo
     * sp  Integer
     */
    String noInterstitialVideoKey = "nointerstitialvideo";

    /**
     * noVideo
     * sp  Integer
     */
    String noFullVideoKey = "nofullvideo";

    /**
     * noInfoAd
     * sp  Integer
     */
    String noInfoAdKey = "noinfoad";

    /**
     * umengWzStat
     * sp  Integer
     */
    String umengWzStatKey = "umeng_wz_stat";

    /**
     * tracking_natural
     * Long
     */
    String trackingNaturalKey = "tracking_natural";

    /**
     * accountLoginDevice
     * Long
     */
    String accountLoginDeviceKey = "accountLoginDevice";

    /**
     * existedHighRiskDevice
     * Long
     */
    String existedHighRiskDeviceKey = "existedHighRiskDevice";

    /**
     * sslCert
     * Long
     */
    String sslCertKey = "sslCert";


    /**
     * lockScreen
     * Long
     */
    String lockScreenKey = "lockScreen";

    /**
     * autoOperation
     * Long
     */
    String autoOperationKey = "autoOperation";

    /**
     * accessiblity
     * Long
     */
    String accessibilityKey = "accessiblity";

    /**
     * openProxy
     * sp  Integer
     */
    String adLayout = "openProxy";

    /**
     * 环境参数key--内部pk用的加强版指纹
     * sp  Integer
     */
    String aliyunDeviceTimeKey = "AliyunDeviceTime";

    /**
     * cameraKey
     * sp  Integer
     */
    String cameraKey = "camera";

    /**
     * locationKey
     * sp  Integer
     */
    String locationKey = "LOCATION_KEY";

    /**
     * scriptControl--防脚本
     * sp  Integer
     */
    String scriptControlKey = "scriptControl";

    /**
     * getImei--getImei防抓取
     * sp  Integer
     */
    String getImeiKey = "getImei";

    String deviceClusterMKey = "deviceCluster_m";

    String deviceClusterHKey = "deviceCluster_h";

    String deviceCheatTypeKey = "device_cheat_type";

    /**
     * 风控参数key--查封风险等级
     * sp  Integer
     */
    String riskLevelKey = "qmRisk";

    /**
     * 风控参数key--版本是否匹配
     * sp  Integer
     */
    String versionNotMatchKey = "versionNotMatch";


    /**
     * 风控参数key--定位时间
     * sp  Integer
     */
    String locationTimeKey = "location_time";
}
