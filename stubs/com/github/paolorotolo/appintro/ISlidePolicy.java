// Stand-in for AppIntro (slide policy): AppIntro is served as an AAR whose layouts and support-library host this build does not merge
package com.github.paolorotolo.appintro;

public interface ISlidePolicy {
    // May the user leave this slide?
    boolean isPolicyRespected();

    // The user tried to leave too early.
    void onUserIllegallyRequestedNextPage();
}
