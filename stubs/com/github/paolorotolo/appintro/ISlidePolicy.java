// Stand-in for AppIntro (slide policy): obfuscated members, no registry serves this build
package com.github.paolorotolo.appintro;

public interface ISlidePolicy {
    // May the user leave this slide?
    boolean a();

    // The user tried to leave too early.
    void m_();
}
