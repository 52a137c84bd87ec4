package com.dev.studio.util;

/**
 * When and with what text RateDialogHelper asks for a rating: after launchTimes launches, or
 * installDays days after install.
 */
public class RateDialogConfig {
    final int installDays;
    final int launchTimes;
    public int titleRes;
    public int messageRes;
    public String storeUrl;

    public RateDialogConfig(int installDays, int launchTimes) {
        this.installDays = installDays;
        this.launchTimes = launchTimes;
    }
}
