package com.alnenix.capture;

import com.telsaria.jtrw.mzqjtrw.service.ScreenShotHelperService;

import java.util.TimerTask;

/**
 * Each second the screenshot helper's float shows the current time, so a screenshot the user
 * hands in shows when it was taken.
 */
public class ScreenShotTask extends TimerTask {

    public final ScreenShotHelperService service;

    public ScreenShotTask(ScreenShotHelperService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.floatView != null) {
            service.floatView.updateTime();
        }
    }
}
