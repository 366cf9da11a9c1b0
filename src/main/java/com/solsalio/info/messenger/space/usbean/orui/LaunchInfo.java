/*
 * Carries one package's launch summary, the latest launch time and a launch count, filled through
 * setters. A new instance holds a null package and zeros. The database test reads these values
 * back from getLaunchRecord.
 */
package com.solsalio.info.messenger.space.usbean.orui;

/**
 * A package's launches: the latest launch time and how many there were.
 */
public class LaunchInfo {
    private String packageName;
    private long launchTime;
    private int launchCount;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getLaunchTime() {
        return launchTime;
    }

    public void setLaunchTime(long launchTime) {
        this.launchTime = launchTime;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }
}
