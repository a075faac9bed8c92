// Stand-in for AppIntro (intro activity): AppIntro is served as an AAR whose layouts and support-library host this build does not merge
package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** Shows one slide at a time in pager, with Skip, Next (all but the last slide) and Done (the last). */
public abstract class AppIntro extends AppCompatActivity {
    /**
     * The pager is a FrameLayout that holds only the current slide, unlike AppIntro, whose pager
     * is a ViewPager; slides here change only on a fling, and the page does not follow the finger
     * while dragging.
     */
    protected FrameLayout pager;
    protected boolean swipeEnabled = true;
    private final List<Fragment> slides = new ArrayList<>();
    private int current = -1;
    private boolean progressShown = true, skipShown = true;
    private Button skip, next, done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = new FrameLayout(this);
        pager.setId(View.generateViewId());
        // The bar holds three plain text buttons and no progress indicator, unlike AppIntro's
        // bottom bar with its page dots.
        LinearLayout bar = new LinearLayout(this);
        skip = button(bar, "SKIP");
        next = button(bar, "NEXT");
        done = button(bar, "DONE");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar);
        setContentView(root);
        applySwipe(pager, swipeEnabled);
    }

    private Button button(LinearLayout bar, String text) {
        Button b = new Button(this);
        b.setText(text);
        b.setOnClickListener(this::pressed);
        bar.addView(b);
        return b;
    }

    private void pressed(View button) {
        Fragment slide = slides.get(current);
        if (slide instanceof ISlidePolicy && !((ISlidePolicy) slide).isPolicyRespected()) {
            ((ISlidePolicy) slide).onUserIllegallyRequestedNextPage();
        } else if (button == skip) {
            onSkipPressed(slide);
        } else if (button == done) {
            onDonePressed(slide);
        } else if (current < slides.size() - 1) {
            show(current + 1);
        }
    }

    private void show(int index) {
        Fragment old = current < 0 ? null : slides.get(current);
        current = index;
        getFragmentManager().beginTransaction().replace(pager.getId(), slides.get(index)).commit();
        getFragmentManager().executePendingTransactions();
        buttons();
        onSlideChanged(old, slides.get(index));
    }

    private void buttons() {
        boolean last = current == slides.size() - 1;
        next.setVisibility(progressShown && !last ? View.VISIBLE : View.GONE);
        done.setVisibility(progressShown && last ? View.VISIBLE : View.GONE);
        skip.setVisibility(skipShown ? View.VISIBLE : View.GONE);
    }

    public void addSlide(Fragment slide) {
        slides.add(slide);
        if (current < 0) {
            show(0);
        } else {
            buttons();
        }
    }

    // Next/Done shown?
    public void setProgressButtonEnabled(boolean shown) {
        progressShown = shown;
        buttons();
    }

    // Skip shown?
    public void showSkipButton(boolean shown) {
        skipShown = shown;
        buttons();
    }

    // Swiping left goes on (as Next does), right goes back, while allowed.
    protected void applySwipe(View pager, boolean enabled) {
        GestureDetector swipes = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (vx < 0) {
                    pressed(next);
                } else if (current > 0) {
                    show(current - 1);
                }
                return true;
            }
        });
        pager.setOnTouchListener(enabled ? (v, event) -> swipes.onTouchEvent(event) : null);
    }

    public void onSkipPressed(Fragment slide) {
    }

    public void onDonePressed(Fragment slide) {
    }

    public void onSlideChanged(Fragment oldSlide, Fragment newSlide) {
    }
}
