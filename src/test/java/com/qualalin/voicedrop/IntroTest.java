/*
 * Checks the intro tutorial that the launcher opens while permissions are missing, including its
 * permission slide. Each slide is read as a pipe-joined string of visible texts and switch states.
 * Buttons are tapped by their text. Permission requests are answered by building the
 * RequestActivity the app started and feeding it a result. Started activities are taken from the
 * application's record in order, so each call to next consumes one.
 */
package com.qualalin.voicedrop;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import com.qualalin.voicedrop.activities.MainActivity;
import com.qualalin.voicedrop.activities.tutorial.MyIntro;
import com.tbruyelle.rxpermissions.RequestActivity;
import java.util.ArrayList;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    /**
     * The first slide as shown: each visible text ends with a pipe, and each test appends the
     * slide's last button.
     */
    static final String WELCOME = "Voice Drop|Record voice notes and drop them into your Dropbox.|SKIP|";

    @Before public void setUp() throws Exception { TestSupport.reset(); }

    // Launcher without permissions -> intro; leaving early asks again; deny, then grant, then Done.
    @Test public void introGetsPermissionsThenOpensMain() {
        // Without permissions, the main activity finishes at once and starts the intro.
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
        Activity intro = Robolectric.buildActivity(MyIntro.class, next(MyIntro.class)).setup().get();
        assertEquals(WELCOME + "NEXT|", shown(intro));
        tap(intro, "NEXT");
        assertEquals("Permissions|Voice Drop needs to record audio and store your notes.|OK|SKIP|DONE|", shown(intro));
        tap(intro, "DONE");
        // -1 is PERMISSION_DENIED. A denial after DONE keeps the intro open and shows no toast,
        // while a denial after OK shows one.
        answer(-1);
        assertFalse(intro.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        intro.findViewById(R.id.ok_btn).performClick();
        answer(-1);
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(intro).contains("|OK|"));
        intro.findViewById(R.id.ok_btn).performClick();
        // Granted in the shadow application first, so any check the app makes after the result
        // sees the permissions.
        TestSupport.grantPermissions();
        answer(0);
        assertEquals("Permission granted", ShadowToast.getTextOfLatestToast());
        assertEquals("Thanks!|We got all the permissions we need.|SKIP|DONE|", shown(intro));
        tap(intro, "DONE");
        next(MainActivity.class);
        assertTrue(intro.isFinishing());
    }

    // The permission slide and the intro come only while a permission is missing.
    @Test public void permissionSlideOnlyWhileMissing() {
        // One of the two requested permissions is not enough to skip the intro.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
        TestSupport.grantPermissions();
        // With everything granted the intro has no permission slide, so the first slide already
        // ends in DONE instead of NEXT.
        assertEquals(WELCOME + "DONE|", shown(Robolectric.buildActivity(MyIntro.class).setup().get()));
        assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
    }

    static Intent next(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void answer(int result) {
        // Consumes the next started activity, which must be the permission request. Both
        // permissions get the same result under request code 1.
        RequestActivity request = Robolectric.buildActivity(RequestActivity.class, next(RequestActivity.class)).setup().get();
        String[] asked = shadowOf(request).getLastRequestedPermission().requestedPermissions;
        // The order matters, since assertArrayEquals compares element by element.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, RECORD_AUDIO}, asked);
        request.onRequestPermissionsResult(1, asked, new int[]{result, result});
    }

    static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches only the content view, so text in the action bar or in dialogs is not matched.
        // It throws if nothing matches.
        activity.findViewById(android.R.id.content).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    static String shown(Activity activity) {
        return shown(activity.findViewById(android.R.id.content));
    }

    /**
     * A Checkable contributes true or false instead of its text, since a CompoundButton is also a
     * TextView. Empty TextViews add nothing, and a hidden view also hides its children.
     */
    static String shown(View view) {
        String s = "";
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof Checkable) s += ((Checkable) view).isChecked() + "|";
            else if (view instanceof TextView && ((TextView) view).length() > 0) s += ((TextView) view).getText() + "|";
            if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s += shown(((ViewGroup) view).getChildAt(i));
        }
        return s;
    }
}
