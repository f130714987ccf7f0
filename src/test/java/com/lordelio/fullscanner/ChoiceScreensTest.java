/*
 * Drives the four choice screens through Robolectric and checks both the highlighted drawables and
 * the ids each screen forwards in its intent.
 */
package com.lordelio.fullscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChoiceScreensTest {

    /**
     * Returns the drawable resource id a view's background was inflated from, so a test can tell
     * which selected-state image is shown.
     */
    private static int backgroundOf(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void femaleSkinThreeLowerBackReachesThePhotoScreenWithTheIds() throws Exception {
        // Walks the whole path from the launcher: female becomes genderid 2, the third skin
        // becomes skinid 3 and the back view becomes frontbackid 2.
        StartActivity start = StartActivityTest.launch();
        Screens.tap(start, R.id.btnstart);
        GenderActivity gender = Screens.next(start);
        Screens.tap(gender, R.id.btnfemale);
        assertEquals(R.drawable.female_p, backgroundOf(gender, R.id.btnfemale));
        Screens.tap(gender, R.id.btnnext);

        SkinActivity skin = Screens.next(gender);
        assertEquals(2, skin.getIntent().getIntExtra("genderid", 0));
        Screens.tap(skin, R.id.skin3);
        assertEquals(R.drawable.light_brown_p, backgroundOf(skin, R.id.skin3));
        Screens.tap(skin, R.id.btnnext);

        UpperLowerActivity upperLower = Screens.next(skin);
        // The gender chosen two screens earlier decides the body icon here.
        assertEquals(R.drawable.ic_female_big, backgroundOf(upperLower, R.id.iv_gender));
        Screens.tap(upperLower, R.id.btnlower);
        Screens.tap(upperLower, R.id.btnnext);

        FrontBackActivity frontBack = Screens.next(upperLower);
        Screens.tap(frontBack, R.id.btnbacks);
        assertEquals(R.drawable.ic_back_female, backgroundOf(frontBack, R.id.iv_body_gender));
        Screens.tap(frontBack, R.id.btnnext);

        Intent photo = Screens.<GalleryImageActivity>next(frontBack).getIntent();
        assertEquals(2, photo.getIntExtra("genderid", 0));
        assertEquals(3, photo.getIntExtra("skinid", 0));
        assertEquals(2, photo.getIntExtra("frontbackid", 0));
    }

    @Test
    public void nextWithNothingChosenShowsTheWarningAndOpensNothing() {
        // Each screen gets gender and skin ids so that screens which read them start normally, and
        // new Intent(ids) gives each screen its own copy.
        Intent ids = new Intent().putExtra("genderid", 1).putExtra("skinid", 1);
        for (Class<? extends Activity> type : List.of(GenderActivity.class, SkinActivity.class,
                UpperLowerActivity.class, FrontBackActivity.class)) {
            Activity screen = Screens.start(type, new Intent(ids));
            Screens.tap(screen, R.id.btnnext);
            // The class name is the failure message, naming the screen that did not warn.
            assertEquals(type.getSimpleName(), View.VISIBLE, screen.findViewById(R.id.txtwarning).getVisibility());
            // Null means the tap started no new screen.
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }
}
