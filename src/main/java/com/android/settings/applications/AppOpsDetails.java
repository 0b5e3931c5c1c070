/*
 * Shows one installed app's operations: it takes the package name from the fragment arguments,
 * looks the app up, shows its icon and label, then adds one row per operation entry that
 * AppOpsManager reports for that uid and package. Each row shows the operation name and its last
 * use, plus a switch bound to the operation's mode. If the package is not installed, the host
 * activity is finished and the inflated layout comes back without rows.
 */
package com.android.settings.applications;

import android.app.AppOpsManager;
import android.app.Fragment;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import syko.path.appops.R;

public class AppOpsDetails extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_ops_details, container, false);
        String pkg = getArguments().getString("package");
        PackageManager pm = getActivity().getPackageManager();
        ApplicationInfo info;
        try {
            info = pm.getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppOps", "AppOpsDetails: not installed: " + pkg);
            // onCreateView must still return a view, so the empty layout is returned after
            // finishing.
            getActivity().finish();
            return view;
        }
        ((ImageView) view.findViewById(R.id.app_icon)).setImageDrawable(info.loadIcon(pm));
        ((TextView) view.findViewById(R.id.app_name)).setText(info.loadLabel(pm));
        AppOpsManager aom = getActivity().getSystemService(AppOpsManager.class);
        ViewGroup section = view.findViewById(R.id.operations_section);
        // A null operation list asks for every operation recorded for this uid and package, not a
        // chosen subset.
        for (AppOpsManager.PackageOps ops : aom.getOpsForPackage(info.uid, pkg, (String[]) null)) {
            for (AppOpsManager.OpEntry entry : ops.getOps()) {
                // attachToRoot is false because the row is added explicitly at the end of the
                // loop; attaching here as well would add it twice.
                View item = inflater.inflate(R.layout.app_ops_details_item, section, false);
                ((TextView) item.findViewById(R.id.op_name)).setText(entry.getOpStr());
                ((TextView) item.findViewById(R.id.op_time)).setText(entry.isRunning()
                        ? getText(R.string.app_ops_running) : entry.getTime() > 0
                        ? DateUtils.getRelativeTimeSpanString(entry.getTime())
                        : getText(R.string.app_ops_never_used));
                // Copied into a local so the listener lambda can capture it.
                int op = entry.getOp();
                Switch sw = item.findViewById(R.id.switchWidget);
                // Only MODE_ALLOWED shows as on; any other mode, such as ignored or default, shows
                // as off.
                sw.setChecked(aom.checkOpNoThrow(op, info.uid, pkg) == AppOpsManager.MODE_ALLOWED);
                // The listener is set after setChecked, so the initial state never writes a mode;
                // later toggles write MODE_ALLOWED or MODE_IGNORED.
                sw.setOnCheckedChangeListener((button, on) -> aom.setMode(op, info.uid, pkg,
                        on ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED));
                section.addView(item);
            }
        }
        return view;
    }
}
