package com.hz.wzsdk.core.utils;

import android.text.TextUtils;
import android.util.Log;

import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawalTextUtils {

    public static String formatFloatTrimZero(float fNumber) {
        String sValue = String.format("%.2f", fNumber);
        if (null != sValue && -1 != sValue.indexOf(".00")) {
            sValue = sValue.replace(".00", "");
        }
        return sValue;
    }

    public static String formatFloat(float fNumber) {
        String sValue = String.format("", fNumber);
        return sValue;
    }

    public static String formatTrimZeroFromString(String input) {
        try {
            float inputAmount = Float.parseFloat(input);
            return formatFloatTrimZero(inputAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String formatWithSuffix(float fNumber, String sSuffix) {
        String sValue = String.format("", fNumber);
        String sUnit = sSuffix;
        if (fNumber > 10000) {
            sValue = String.format("", fNumber / 10000);
            sUnit = "";
        } else if (fNumber > 1000) {
            sValue = sValue.substring(0, sValue.indexOf("."));
        }
        if (null != sValue && -1 != sValue.indexOf(".0")) {
            sValue = sValue.replace(".0", "");
        }
        if (!TextUtils.isEmpty(sUnit)) {
            StringBuffer builder = new StringBuffer();
            builder.append(sValue).append(sUnit);
            return builder.toString();
        }
        return sValue;
    }


    public static String formatWithDecimals(float fNumber, int decimals) {
        String sValue = String.format("" + decimals + "", fNumber);
        StringBuilder builder = new StringBuilder();
        builder.append(".");
        for (int i = 0; i < decimals; ++i){
            builder.append("0");
        }
        if (null != sValue && -1 != sValue.indexOf(builder.toString())) {
            sValue = sValue.replace(builder.toString(), "");
        }
        return sValue;
    }

    public static String buildTipFromGold(int nGold, float fAmount, WithdrawalConfigBean bean, int nOffset) {
        MineInfo mineInfo = new MineInfo();
        mineInfo.setGold(nGold);
        mineInfo.setAmount(fAmount);
        return buildTipText(mineInfo, bean, nOffset);
    }

    public static String formatFloatRaw(float fNumber) {
        String sValue = String.format("", fNumber);
        return sValue;
    }

    public static String buildTipText(MineInfo mineInfo, WithdrawalConfigBean configBean, int nOffset) {
        StringBuffer builder = new StringBuffer();
        Map<String, String> infoMap = computeWithdrawalInfo(mineInfo, configBean);
        if (!TextUtils.isEmpty(infoMap.get("withdrawalAmount"))) {
            if (nOffset == 1) {
                if (!TextUtils.isEmpty(infoMap.get("diffAmount"))) {
                    String sTips = String.format("还差%s金币,可提现%s元", infoMap.get("diffGold"), infoMap.get("withdrawalAmount"));
                    builder.append(sTips);
                } else {
                    String sTips = String.format("恭喜,您可以提现%s元了", infoMap.get("withdrawalAmount"));
                    builder.append(sTips);
                }
            } else {
                if (!TextUtils.isEmpty(infoMap.get("diffGold"))) {
                    String sTips = String.format("再赚%s元,可提现%s元", infoMap.get("diffAmount"), infoMap.get("withdrawalAmount"));
                    builder.append(sTips);
                } else {
                    String sTips = String.format("恭喜,您可以提现%s元了", infoMap.get("withdrawalAmount"));
                    builder.append(sTips);
                }
            }
        }
        return builder.toString();
    }

    public static String buildTipTextDefault(MineInfo mineInfo, WithdrawalConfigBean configBean) {
        return buildTipText(mineInfo, configBean, 2);
    }

    public static Map<String, String> computeWithdrawalInfo(MineInfo mineInfo, WithdrawalConfigBean configBean) {
        Map<String, String> infoMap = new HashMap<>();
        try {
            if (null == mineInfo || null == configBean) {
                Log.e("", mineInfo + "" + configBean);
                return infoMap;
            }
            int nTotalGold = mineInfo.getGold();
            int nGold = nTotalGold / 100;
            float fAmount = mineInfo.getAmount();
            String sInputAmount = String.valueOf(nGold / 100f);
            sInputAmount = DecimalStringUtils.addDecimalStrings(sInputAmount, String.valueOf(fAmount));
            float inputAmount = Float.parseFloat(sInputAmount);
            List<Float> cashList = new ArrayList<>();
            if (null != configBean) {
                List<WithdrawalConfigBean.WithdrawalModeBean> modeBeanList = configBean.getList();
                for (WithdrawalConfigBean.WithdrawalModeBean modeBean : modeBeanList) {
                    float configAmount = modeBean.getAmount();//提现档次金额
                    if (-1 == cashList.indexOf(configAmount)) {
                        cashList.add(configAmount);
                    }
                }
            }
            if (cashList.size() > 0) {
                Collections.sort(cashList);
                if (cashList.get(0) > 2) {
                    return infoMap;
                }
                if (inputAmount >= cashList.get(cashList.size() - 1)) {
                    infoMap.put("withdrawalAmount", formatFloatTrimZero(cashList.get(cashList.size() - 1)));
                } else if (inputAmount > cashList.get(0)) {
                    for (int i = 0; i < cashList.size(); i++) {
                        if (inputAmount < cashList.get(i)) {
                            infoMap.put("withdrawalAmount", formatFloatTrimZero(cashList.get(i - 1)));
                            return infoMap;
                        } else if (inputAmount == cashList.get(i)) {
                            infoMap.put("withdrawalAmount", formatFloatTrimZero(cashList.get(i)));
                            return infoMap;
                        }
                    }
                } else {
                    if (inputAmount == cashList.get(0)) {
                        infoMap.put("withdrawalAmount", formatFloatTrimZero(cashList.get(0)));
                    } else {
                        int diffGold = (int) ((cashList.get(0) - fAmount) * 10000);
                        infoMap.put("withdrawalAmount", formatFloatTrimZero(cashList.get(0)));
                        infoMap.put("diffAmount", formatFloatTrimZero(cashList.get(0) - inputAmount));
                        infoMap.put("diffGold", "" + Math.abs(diffGold-nTotalGold));
                    }
                }
            } else {
                infoMap.put("withdrawalAmount", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoMap;
    }
}
