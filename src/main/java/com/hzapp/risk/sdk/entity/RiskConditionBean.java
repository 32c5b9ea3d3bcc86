package com.hzapp.risk.sdk.entity;

import java.util.List;

/**
 * The conditions of a risk plan; a missing section is not checked. device: device risk tags
 * ("root", "simulator", "vpn", "sslCert", "accessiblity", ...); sslCert: certificate issuers to
 * look for; app: apps installed / not installed; cidRisk: channel keys; ddiRisk: Shuzilm cheat
 * types; city: city codes; behavior: ad and login behaviour; machineRiskControl: task-machine
 * package counts.
 */
public class RiskConditionBean {
    private List<String> device;
    private List<String> sslCert;
    private AppDTO app;
    private List<String> cidRisk;
    private List<String> ddiRisk;
    private List<String> city;
    private BehaviorDTO behavior;
    private MachineRiskDTO machineRiskControl;

    public List<String> getDevice() {
        return device;
    }

    public List<String> getSslCert() {
        return sslCert;
    }

    public AppDTO getApp() {
        return app;
    }

    public List<String> getCidRisk() {
        return cidRisk;
    }

    public List<String> getDdiRisk() {
        return ddiRisk;
    }

    public List<String> getCity() {
        return city;
    }

    public BehaviorDTO getBehavior() {
        return behavior;
    }

    public MachineRiskDTO getMachineRiskControl() {
        return machineRiskControl;
    }

    /** install / notInstall: packages whose presence / absence is a hit; removeobstacles: accessibility services not counted. */
    public static class AppDTO {
        private List<String> install;
        private List<String> notInstall;
        private List<String> removeobstacles;

        public List<String> getInstall() {
            return install;
        }

        public List<String> getNotInstall() {
            return notInstall;
        }

        public List<String> getRemoveobstacles() {
            return removeobstacles;
        }
    }

    public static class BehaviorDTO {
        private Integer adShowNum;
        private int deviceLoginMultipleAccounts;
        private int accountLoginMultipleDevices;
        private IsNatureWatchAdDTO isNatureWatchAd;

        public Integer getAdShowNum() {
            return adShowNum;
        }

        public int getDeviceLoginMultipleAccounts() {
            return deviceLoginMultipleAccounts;
        }

        public int getAccountLoginMultipleDevices() {
            return accountLoginMultipleDevices;
        }

        public IsNatureWatchAdDTO getIsNatureWatchAd() {
            return isNatureWatchAd;
        }
    }

    /** A natural user whose last isNatureWatchAdReachNum ads reach isNatureWatchAdReachValue eCPM. */
    public static class IsNatureWatchAdDTO {
        private int isNatureWatchAdReachNum;
        private double isNatureWatchAdReachValue;

        public int getIsNatureWatchAdReachNum() {
            return isNatureWatchAdReachNum;
        }

        public double getIsNatureWatchAdReachValue() {
            return isNatureWatchAdReachValue;
        }
    }

    public static class MachineRiskDTO {
        private NormalAppDTO normalApp;
        private PgAppDTO pgApp;
        private XsAppDTO xsApp;

        public NormalAppDTO getNormalApp() {
            return normalApp;
        }

        public PgAppDTO getPgApp() {
            return pgApp;
        }

        public XsAppDTO getXsApp() {
            return xsApp;
        }
    }

    public static class NormalAppDTO {
        private int normalAppNum;

        public int getNormalAppNum() {
            return normalAppNum;
        }
    }

    public static class PgAppDTO {
        private int pgAppNum;
        private PgInstallcheckDTO pgInstallcheck;

        public int getPgAppNum() {
            return pgAppNum;
        }

        public PgInstallcheckDTO getPgInstallcheck() {
            return pgInstallcheck;
        }
    }

    public static class PgInstallcheckDTO {
        private int pgAppInstallDay;
        private int installPgAppNum;

        public int getPgAppInstallDay() {
            return pgAppInstallDay;
        }

        public int getInstallPgAppNum() {
            return installPgAppNum;
        }
    }

    public static class XsAppDTO {
        private int xsAppNum;
        private XsInstallcheckDTO xsInstallcheck;

        public int getXsAppNum() {
            return xsAppNum;
        }

        public XsInstallcheckDTO getXsInstallcheck() {
            return xsInstallcheck;
        }
    }

    public static class XsInstallcheckDTO {
        private int xsAppInstallDay;
        private int installXsAppNum;

        public int getXsAppInstallDay() {
            return xsAppInstallDay;
        }

        public int getInstallXsAppNum() {
            return installXsAppNum;
        }
    }
}
