/*
 * Defines ability levels, their mapping to version numbers, and the two Bundle-backed request
 * types for ability data (type 9) and ability state (type 10). Each request reads and writes its
 * own fields under fixed Bundle keys after the base class handles its fields, so fromBundle and
 * toBundle must use the same keys for a round trip.
 */
package com.bytedance.sdk.open.aweme.impl;

import android.annotation.SuppressLint;
import android.os.Bundle;
import com.bytedance.sdk.open.aweme.ability.BaseAbilityRequest;

public class AbilityLevel {
    public static final int LEVEL_BASIC = 1;
    public static final int LEVEL_ADVANCED = 2;
    public static final int LEVEL_FULL = 3;

    /**
     * 根据Ability的层级，决定Ability的版本。
     *
     * @param level Ability层级，分为[{@link #LEVEL_BASIC}, {@link #LEVEL_FULL}]
     * @return 映射的版本号。
     */
    public static int mapVersion(int level) {
        // Basic and advanced both map to version 1 and full maps to 2; any other level, such as 0
        // or 4, yields Integer.MAX_VALUE.
        switch (level) {
            case LEVEL_BASIC:
            case LEVEL_ADVANCED:
                return 1;
            case LEVEL_FULL:
                return 2;
            default:
                return Integer.MAX_VALUE;
        }
    }

    public static class AbilityDataRequest extends BaseAbilityRequest.BaseDataRequest {

        /**
         * Ability状态
         */
        public String abilityState;

        /**
         * Ability类型
         */
        public int abilityType;

        /**
         * 额外传入的数据
         */
        public String abilityData;

        /**
         * Parses at once, so a null bundle cannot be handled here; AbilityRequestHandler checks
         * for null before calling.
         */
        public AbilityDataRequest(Bundle data) {
            fromBundle(data);
        }

        public AbilityDataRequest() {

        }

        @Override
        public boolean checkArgs() {
            // A missing type key reads back as 0 from getInt, so a bundle without it fails here
            // before the base checks run.
            if (abilityType <= 0) {
                return false;
            }
            return super.checkArgs();
        }

        @Override
        public void fromBundle(Bundle data) {
            super.fromBundle(data);
            abilityState = data.getString("_aweme_open_sdk_params_ability_state");
            abilityType = data.getInt("__aweme_open_sdk_params_ability_type");
            abilityData = data.getString("__aweme_open_sdk_params_ability_data");
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            // The caller package is written here in addition to whatever the base toBundle stores.
            bundle.putString("_bytedance_params_type_caller_package", callerPackage);
            bundle.putString("_aweme_open_sdk_params_ability_state", abilityState);
            bundle.putInt("__aweme_open_sdk_params_ability_type", abilityType);
            bundle.putString("__aweme_open_sdk_params_ability_data", abilityData);
        }

        @Override
        public int getType() {
            // Type 9 is the value AbilityRequestHandler matches to build this class.
            return 9;
        }
    }


    public static class AbilityStateRequest extends BaseAbilityRequest.BaseStateRequest {

        /**
         * Ability状态
         */
        public String abilityState;

        /**
         * Ability类型
         */
        public int abilityType;

        public AbilityStateRequest(Bundle data) {
            super();
            fromBundle(data);
        }

        public AbilityStateRequest() {
            super();
        }

        @Override
        @SuppressLint("MissingSuperCall")
        public void fromBundle(Bundle data) {
            super.fromBundle(data);
            abilityState = data.getString("_aweme_open_sdk_params_ability_state");
            abilityType = data.getInt("__aweme_open_sdk_params_ability_type");
        }

        @Override
        @SuppressLint("MissingSuperCall")
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("_aweme_open_sdk_params_ability_state", abilityState);
            bundle.putInt("__aweme_open_sdk_params_ability_type", abilityType);
        }

        @Override
        public int getType() {
            // Type 10 selects this class in AbilityRequestHandler; checkArgs is inherited
            // unchanged.
            return 10;
        }
    }
}
