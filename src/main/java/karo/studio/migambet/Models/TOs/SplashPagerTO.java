package karo.studio.migambet.Models.TOs;

/**
 * One onboarding page of the splash pager.
 */
public class SplashPagerTO {
    private String title;

    public SplashPagerTO(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
