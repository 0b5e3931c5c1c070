/*
 * Robolectric tests for AppDetail covering four things: the theme chosen by the myAppGlobals
 * position, one details fragment after recreation, operation rows whose switches write modes, and
 * finishing on an unknown package. The position is static state shared across tests, so it is
 * reset after each test.
 */
package syko.path.appops;

import static android.app.AppOpsManager.*;
import static org.junit.Assert.*;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppDetailTest {
    private static final String PKG = "syko.path.appops";

    @After
    public void resetPosition() {
        // Without this reset, a position set by isLight would carry over into later tests.
        myAppGlobals.setPosition(0);
    }

    private ActivityController<AppDetail> start(String pkg) {
        // setup() drives the activity through create, start and resume, so the views are built
        // before any assertions.
        return Robolectric.buildActivity(AppDetail.class, new Intent().putExtra("package", pkg)).setup();
    }

    private boolean isLight(int position) {
        myAppGlobals.setPosition(position);
        int[] attr = {android.R.attr.isLightTheme};
        // getBoolean falls back to false if the theme does not define isLightTheme.
        return start(PKG).get().obtainStyledAttributes(attr).getBoolean(0, false);
    }

    @Test
    public void positionChoosesTheme() {
        // Position -1 gives a dark theme, while 0 and 3 give light ones.
        assertFalse(isLight(-1));
        assertTrue(isLight(0));
        assertTrue(isLight(3));
    }

    @Test
    public void recreateKeepsOneDetailsFragment() {
        // Recreation must restore the existing fragment instead of adding a second one.
        assertEquals(1, start(PKG).recreate().get().getFragmentManager().getFragments().size());
    }

    @Test
    public void showsOpsAndSwitchesSetModes() {
        AppOpsManager aom = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        int uid = Process.myUid();
        String[] ops = {OPSTR_CAMERA, OPSTR_RECORD_AUDIO};
        for (String op : ops) {
            // Noting each operation records a use, so it appears in the package's operation list.
            aom.noteOp(op, uid, PKG);
        }
        // The camera mode is left unchanged, so its row is expected on and the record-audio row
        // off.
        aom.setMode(OPSTR_RECORD_AUDIO, uid, PKG, MODE_IGNORED);

        AppDetail activity = start(PKG).get();
        assertEquals("App operations", ((TextView) activity.findViewById(R.id.app_name)).getText());
        ViewGroup rows = activity.findViewById(R.id.operations_section);
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(ops[i], ((TextView) rows.getChildAt(i).findViewById(R.id.op_name)).getText());
            Switch sw = rows.getChildAt(i).findViewById(R.id.switchWidget);
            assertEquals(i == 0, sw.isChecked());
            // The click flips each switch, so camera becomes MODE_IGNORED and record audio
            // MODE_ALLOWED.
            sw.performClick();
            assertEquals(i == 0 ? MODE_IGNORED : MODE_ALLOWED, aom.checkOpNoThrow(ops[i], uid, PKG));
        }
    }

    @Test
    public void unknownPackageFinishes() {
        assertTrue(start("no.such.app").get().isFinishing());
    }
}
