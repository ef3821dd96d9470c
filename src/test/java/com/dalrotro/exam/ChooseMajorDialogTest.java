/*
 * Checks the camera-choice dialog on its own, hosted in a bare FragmentActivity so no app screen
 * is involved. The dialog is shown through the support fragment manager, the main looper is idled
 * so the show takes effect, and its rows and buttons are then tapped on the dialog window's decor
 * view. The test covers three rules: a tap before a listener is set is dropped, each row then
 * reports its camera, and only the OK button closes the dialog and removes the fragment.
 */
package com.dalrotro.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dalrotro.exam.ui.dialog.ChooseMajorDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The camera choice dialog offered as a class; any screen may show it. */
@RunWith(ServerTestRunner.class)
public class ChooseMajorDialogTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void cameraRowsReportChoiceAndOnlyOkCloses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChooseMajorDialog chooser = new ChooseMajorDialog();
        chooser.show(host.getSupportFragmentManager(), "camera");
        // show() only queues a fragment transaction; idling the main looper commits it, so that
        // getDialog() returns the created dialog instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = chooser.getDialog();
        View root = dialog.getWindow().getDecorView();
        assertTrue(dialog.isShowing());

        // Before a listener is set a tap does nothing; afterwards each row reports its camera.
        root.findViewById(R.id.ll_camera_pre).performClick();
        List<Boolean> choices = new ArrayList<>();
        chooser.setSwitchCameraListener(choices::add);
        root.findViewById(R.id.ll_camera_rear).performClick();
        root.findViewById(R.id.ll_camera_pre).performClick();
        // The list records the listener's calls in tap order: the rear row passes false and the
        // front row passes true, and the earlier tap made before the listener existed adds
        // nothing.
        assertEquals(Arrays.asList(false, true), choices);

        // Back must leave the dialog showing, so a user can only leave it through tv_ok.
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        root.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(chooser.isAdded());
    }
}
