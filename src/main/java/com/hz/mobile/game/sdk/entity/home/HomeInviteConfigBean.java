package com.hz.mobile.game.sdk.entity.home;

import java.io.Serializable;

/**
 * The invite activity config of the mission page (WzApiService.getInviteActConfig).
 * The tree reads none of its fields (MissionPresenter only hands the parsed bean to the view), so
 * no fields are declared here.
 */
public class HomeInviteConfigBean implements Serializable {
}
