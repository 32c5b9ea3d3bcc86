/*
 * A plain mutable data holder with no logic of its own. It carries app credentials, device and SIM
 * identifiers, network, proxy and VPN state, cell and Wi-Fi access point details, device model,
 * battery readings and package details, all as loose strings. Callers fill it through setters and
 * read it through getters, with no validation, copying or cross-field checks. The nested PhoneData
 * holds a second group of cell values, attached through mPhoneData. Unlike the outer getters,
 * which return null for unset fields, PhoneData's getters turn null into an empty string. toString
 * builds a single debug line from most of the fields.
 */
package com.example.deviceinfo;

/**
 * There is no constructor and no synchronization. A new instance has every reference field set to
 * null and proxy set to false. If one thread fills it and another reads it, the caller must make
 * sure the writes are visible to the reader first.
 */
public class CipherTextBaseInfo {

    private String appSign;
    private String appKey;
    private String token;
    /**
     * userId is a boxed Long, so it can stay null when no user is known. Callers that unbox the
     * result of getUserId into a long will get a NullPointerException when it is unset.
     */
    private Long userId;

    /**
     * realUdid and udid are two independent fields, each with its own accessors. Setting one never
     * changes the other.
     */
    private String realUdid;
    private String channelName;
    private String udid;

    private String imei;
    private String imei2;
    private String wlanMac;
    private String phoneIp;
    private String phoneNetStats;

    private String netWorkOperator;
    private String netWorkOperatorName;

    private String networkCountryIso;

    private String simSerialNumber;
    private String simcountryIso;
    private String simOperator;
    private String simOperatorName;
    private String simStats;
    private String sim2Stats;


    /**
     * proxy is a primitive boolean, so it defaults to false. A value that was never set looks the
     * same as an explicit false, while proxyAddress and proxyPort stay null until set.
     */
    private boolean proxy;
    private String proxyAddress;
    /**
     * The port is kept as a string, so nothing here checks that it is numeric or within 0 to
     * 65535.
     */
    private String proxyPort;

    private String vpn;

    private String realIp;


    /**
     * telephonyCell and telephonyLac are stored apart from PhoneData's cellId and lac. Nothing in
     * this class keeps the two pairs in step, so they can disagree.
     */
    private String telephonyCell;
    private String telephonyLac;

    private String apSsid;
    private String apBssid;
    private String apIP;

    private String jpushId;

    private String manuFacturer;
    private String model;
    private String systemVersion;
    private String sdkCode;


    /**
     * Every battery reading is a free-form string. No unit, range or number format is enforced
     * here, so values such as a percentage or a voltage arrive exactly as the caller formatted
     * them.
     */
    private String batteryRemainingCapacity;
    private String batteryPercentage;
    private String batteryTechnology;
    private String batteryChargeStatus;
    private String batteryPowerInformation;
    private String batteryHealth;
    private String batteryVoltage;
    private String batteryTemperature;

    private String packageName;
    private String appName;

    private String telephonyListInfo;

    private String deviceToken;

    private String networkType;

    /**
     * This outer simType is separate from PhoneData's own simType field. Writing one leaves the
     * other unchanged.
     */
    private String simType;

    public String getApBssid() {
        return apBssid;
    }

    public void setBatteryRemainingCapacity(String batteryRemainingCapacity) {
        this.batteryRemainingCapacity = batteryRemainingCapacity;
    }

    public void setPhoneIp(String phoneIp) {
        this.phoneIp = phoneIp;
    }

    public String getVpn() {
        return vpn;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getJpushId() {
        return jpushId;
    }

    public void setProxy(boolean proxy) {
        this.proxy = proxy;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setJpushId(String jpushId) {
        this.jpushId = jpushId;
    }

    public String getAppName() {
        return appName;
    }

    public void setApIP(String apIP) {
        this.apIP = apIP;
    }

    public void setApBssid(String apBssid) {
        this.apBssid = apBssid;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setWlanMac(String wlanMac) {
        this.wlanMac = wlanMac;
    }

    public String getTelephonyListInfo() {
        return telephonyListInfo;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getApSsid() {
        return apSsid;
    }

    public void setNetworkCountryIso(String networkCountryIso) {
        this.networkCountryIso = networkCountryIso;
    }

    public String getWlanMac() {
        return wlanMac;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setSimcountryIso(String simcountryIso) {
        this.simcountryIso = simcountryIso;
    }

    public void setSdkCode(String sdkCode) {
        this.sdkCode = sdkCode;
    }

    public String getBatteryTechnology() {
        return batteryTechnology;
    }

    public String getApIP() {
        return apIP;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setTelephonyListInfo(String telephonyListInfo) {
        this.telephonyListInfo = telephonyListInfo;
    }

    public void setApSsid(String apSsid) {
        this.apSsid = apSsid;
    }

    public String getBatteryHealth() {
        return batteryHealth;
    }

    /**
     * setPhoneData and setPhoneDataInfo both assign mPhoneData. Whichever is called last decides
     * the object that both getters return.
     */
    public void setPhoneData(PhoneData mPhoneData) {
        this.mPhoneData = mPhoneData;
    }

    public String getNetWorkOperator() {
        return netWorkOperator;
    }

    public void setTelephonyCell(String telephonyCell) {
        this.telephonyCell = telephonyCell;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getToken() {
        return token;
    }

    public void setBatteryTechnology(String batteryTechnology) {
        this.batteryTechnology = batteryTechnology;
    }

    public String getSimStats() {
        return simStats;
    }

    public String getBatteryTemperature() {
        return batteryTemperature;
    }

    public void setPhoneNetStats(String phoneNetStats) {
        this.phoneNetStats = phoneNetStats;
    }

    public Long getUserId() {
        return userId;
    }

    public String getManuFacturer() {
        return manuFacturer;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getRealUdid() {
        return realUdid;
    }

    public void setRealIp(String realIp) {
        this.realIp = realIp;
    }

    public String getAppSign() {
        return appSign;
    }

    public void setBatteryHealth(String batteryHealth) {
        this.batteryHealth = batteryHealth;
    }

    public String getSim2Stats() {
        return sim2Stats;
    }

    /**
     * This returns the same reference as getPhoneDataInfoObject. The stored PhoneData is shared,
     * not copied, so changes made through it are visible to every holder of this object.
     */
    public PhoneData getPhoneDataInfo() {
        return mPhoneData;
    }

    public void setNetWorkOperatorName(String netWorkOperatorName) {
        this.netWorkOperatorName = netWorkOperatorName;
    }

    public String getUdid() {
        return udid;
    }

    public String getPhoneNetStats() {
        return phoneNetStats;
    }

    public void setBatteryPowerInformation(String batteryPowerInformation) {
        this.batteryPowerInformation = batteryPowerInformation;
    }

    /**
     * This does the same as setPhoneData. Passing null clears the reference, and getPhoneDataInfo
     * then returns null.
     */
    public void setPhoneDataInfo(PhoneData mPhoneData) {
        this.mPhoneData = mPhoneData;
    }

    public void setSimOperator(String simOperator) {
        this.simOperator = simOperator;
    }

    public String getProxyPort() {
        return proxyPort;
    }

    public void setVpn(String vpn) {
        this.vpn = vpn;
    }

    public String getBatteryPowerInformation() {
        return batteryPowerInformation;
    }

    public String getSimOperator() {
        return simOperator;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getNetworkCountryIso() {
        return networkCountryIso;
    }

    public String getImei() {
        return imei;
    }

    public String getModel() {
        return model;
    }

    public String getImei2() {
        return imei2;
    }

    public String getSdkCode() {
        return sdkCode;
    }

    public void setSimStats(String simStats) {
        this.simStats = simStats;
    }

    public void setSimSerialNumber(String simSerialNumber) {
        this.simSerialNumber = simSerialNumber;
    }

    public void setImei2(String imei2) {
        this.imei2 = imei2;
    }

    public void setRealUdid(String realUdid) {
        this.realUdid = realUdid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setBatteryVoltage(String batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setBatteryPercentage(String batteryPercentage) {
        this.batteryPercentage = batteryPercentage;
    }

    public String getNetWorkOperatorName() {
        return netWorkOperatorName;
    }

    public void setNetWorkOperator(String netWorkOperator) {
        this.netWorkOperator = netWorkOperator;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBatteryChargeStatus(String batteryChargeStatus) {
        this.batteryChargeStatus = batteryChargeStatus;
    }

    public void setSim2Stats(String sim2Stats) {
        this.sim2Stats = sim2Stats;
    }

    public String getPhoneIp() {
        return phoneIp;
    }

    public String getBatteryPercentage() {
        return batteryPercentage;
    }

    public String getBatteryVoltage() {
        return batteryVoltage;
    }

    /**
     * This is an alias of getPhoneDataInfo that reads the same mPhoneData field.
     */
    public PhoneData getPhoneDataInfoObject() {
        return mPhoneData;
    }

    public void setProxyPort(String proxyPort) {
        this.proxyPort = proxyPort;
    }

    public void setTelephonyLac(String telephonyLac) {
        this.telephonyLac = telephonyLac;
    }

    public String getProxyAddress() {
        return proxyAddress;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isProxy() {
        return proxy;
    }

    public void setBatteryTemperature(String batteryTemperature) {
        this.batteryTemperature = batteryTemperature;
    }

    public String getTelephonyLac() {
        return telephonyLac;
    }

    public String getRealIp() {
        return realIp;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getBatteryChargeStatus() {
        return batteryChargeStatus;
    }

    public void setSimOperatorName(String simOperatorName) {
        this.simOperatorName = simOperatorName;
    }

    public String getBatteryRemainingCapacity() {
        return batteryRemainingCapacity;
    }

    public void setProxyAddress(String proxyAddress) {
        this.proxyAddress = proxyAddress;
    }

    public void setAppSign(String appSign) {
        this.appSign = appSign;
    }

    public void setManuFacturer(String manuFacturer) {
        this.manuFacturer = manuFacturer;
    }

    public String getTelephonyCell() {
        return telephonyCell;
    }


    /**
     * The string is built by concatenation, so any null field prints as the text null rather than
     * throwing. appKey, packageName, appName, deviceToken, networkType and simType are left out,
     * so they never appear in this output.
     */
    @Override
    public String toString() {
        // jpushId is labeled jpushID in the output. Anything that searches logs by field name must
        // use that spelling.
        return "CipherTextBaseInfo{" +
                ", appSign='" + appSign + '\'' +
                ", realIp='" + realIp + '\'' +
                ", token='" + token + '\'' +
                ", userId=" + userId +
                ", realUdid='" + realUdid + '\'' +
                ", channelName='" + channelName + '\'' +
                ", udid='" + udid + '\'' +
                ", imei='" + imei + '\'' +
                ", imei2='" + imei2 + '\'' +
                ", wlanMac='" + wlanMac + '\'' +
                ", phoneIp='" + phoneIp + '\'' +
                ", phoneNetStats='" + phoneNetStats + '\'' +
                ", netWorkOperator='" + netWorkOperator + '\'' +
                ", netWorkOperatorName='" + netWorkOperatorName + '\'' +
                ", networkCountryIso='" + networkCountryIso + '\'' +
                ", simSerialNumber='" + simSerialNumber + '\'' +
                ", simcountryIso='" + simcountryIso + '\'' +
                ", simOperator='" + simOperator + '\'' +
                ", simOperatorName='" + simOperatorName + '\'' +
                ", simStats='" + simStats + '\'' +
                ", sim2Stats='" + sim2Stats + '\'' +
                ", proxy=" + proxy +
                ", proxyAddress='" + proxyAddress + '\'' +
                ", proxyPort='" + proxyPort + '\'' +
                ", vpn='" + vpn + '\'' +
                ", telephonyCell='" + telephonyCell + '\'' +
                ", telephonyLac='" + telephonyLac + '\'' +
                ", apSsid='" + apSsid + '\'' +
                ", apBssid='" + apBssid + '\'' +
                ", apIP='" + apIP + '\'' +
                ", jpushID='" + jpushId + '\'' +
                ", manuFacturer='" + manuFacturer + '\'' +
                ", model='" + model + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", sdkCode='" + sdkCode + '\'' +
                ", batteryRemainingCapacity='" + batteryRemainingCapacity + '\'' +
                ", batteryPercentage='" + batteryPercentage + '\'' +
                ", batteryTechnology='" + batteryTechnology + '\'' +
                ", batteryChargeStatus='" + batteryChargeStatus + '\'' +
                ", batteryPowerInformation='" + batteryPowerInformation + '\'' +
                ", batteryHealth='" + batteryHealth + '\'' +
                ", batteryVoltage='" + batteryVoltage + '\'' +
                ", batteryTemperature='" + batteryTemperature + '\'' +
                ", telephonyListInfo='" + telephonyListInfo + '\'' +
                ", mPhoneData='" + mPhoneData + '\'' +
                '}';
    }

    /**
     * This field is declared after toString, but Java field order does not affect access. Like the
     * other references, it starts as null until one of the two setters assigns it.
     */
    private PhoneData mPhoneData;

    /**
     * getCarrierInfo returns simOperatorName, the same value that setSimOperatorName stores. It
     * does not read PhoneData's carrier field.
     */
    public String getCarrierInfo() {
        return simOperatorName;
    }

    public String getSimcountryIso() {
        return simcountryIso;
    }

    /**
     * This reads simSerialNumber, the value set by setSimSerialNumber. The getter name is shorter
     * than the field name.
     */
    public String getSimSerial() {
        return simSerialNumber;
    }

    public void setSimType(String simType) {
        this.simType = simType;
    }

    public String getSimType() {
        return simType;
    }

    /**
     * PhoneData is a static nested class, so it needs no outer instance and holds no reference to
     * one. Setters store values as given, including null, but every getter maps null to an empty
     * string. For example, setLac(null) followed by getLac() returns an empty string, while the
     * outer getTelephonyLac returns null in the same situation. The class does not override
     * toString, so the outer toString prints it in Object's default class-name-and-hash form, or
     * null when mPhoneData is unset.
     */
    public static class PhoneData {
        //小区ID
        private String cellId;
        //LAC
        private String lac;
        //网络类型
        private String networkStandard;
        //运营商
        private String carrier;
        //简易运营商
        private String networkOperator;

        /**
         * This is kept apart from the outer simType. getSimType here returns an empty string when
         * unset.
         */
        private String simType;

        /**
         * cid and cellId are two distinct fields with separate accessors. Filling one leaves the
         * other empty to readers.
         */
        private String cid;

        /**
         * rawData is stored exactly as given and read back as an empty string when null. No
         * parsing is done on it here.
         */
        private String rawData;


        public String getCellId() {
            // Returning an empty string instead of null lets callers concatenate or compare the
            // result without a null check. The cost is that an unset value cannot be told apart
            // from a value explicitly set to an empty string.
            return cellId == null ? "" : cellId;
        }

        public String getLac() {
            return lac == null ? "" : lac;
        }

        public String getNetworkStandard() {
            return networkStandard == null ? "" : networkStandard;
        }

        public void setSimType(String simType) {
            this.simType = simType;
        }

        public void setRawData(String rawData) {
            this.rawData = rawData;
        }

        public String getNetworkOperator() {
            return networkOperator == null ? "" : networkOperator;
        }

        public void setNetworkOperator(String networkOperator) {
            this.networkOperator = networkOperator;
        }

        /**
         * carrier and networkOperator are independent fields. Neither is derived from the other,
         * and both read as an empty string when unset.
         */
        public String getCarrier() {
            return carrier == null ? "" : carrier;
        }

        public String getSimType() {
            return simType == null ? "" : simType;
        }

        public void setNetworkStandard(String networkStandard) {
            this.networkStandard = networkStandard;
        }

        public void setCellId(String cellId) {
            this.cellId = cellId;
        }

        public String getCid() {
            return cid == null ? "" : cid;
        }

        public void setLac(String lac) {
            this.lac = lac;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getRawData() {
            return rawData == null ? "" : rawData;
        }

        public void setCarrier(String carrier) {
            this.carrier = carrier;
        }
    }

}
