/*
 * Shows app-ops details for one package: picks a theme from the shared position in myAppGlobals,
 * then hosts an AppOpsDetails fragment in the content view, passing it the launching intent's
 * extras, which carry the name under "package".
 */
package syko.path.appops;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.android.settings.applications.AppOpsDetails;

public class AppDetail extends Activity {
    private int position;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        position = myAppGlobals.getPosition();
        // Only -1 selects Material; 0 and every other value, such as 3, select MaterialLight.
        switch(position) {

            case -1: // not selected
                this.setTheme(R.style.Material);
                break;

            case 0: // first item is Material (Light)
                this.setTheme(R.style.MaterialLight);
                break;

            default:
                this.setTheme(R.style.MaterialLight);
                break;
        }

        // On recreation the fragment manager restores the existing fragment, so adding again would
        // stack a second copy.
        if (savedInstanceState == null) {
            AppOpsDetails appopsdetails = new AppOpsDetails();
            Log.e("AppOps","AppDetail.onCreate: " + getIntent().getExtras().getString("package"));
            appopsdetails.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, appopsdetails)
                    .commit();
        }
    }
}
