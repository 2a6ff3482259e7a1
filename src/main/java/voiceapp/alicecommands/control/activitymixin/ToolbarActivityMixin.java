/*
 * Sets an activity's support toolbar with a title and an optional icon, and adds a back arrow that
 * calls onBackPressed. setToolbarBackButton relies on a support action bar already being set,
 * which initToolbar does, so call initToolbar first.
 */
package voiceapp.alicecommands.control.activitymixin;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class ToolbarActivityMixin {
    public static void initToolbar(AppCompatActivity activity, Toolbar toolbar, String title, Integer icon) {
        activity.setSupportActionBar(toolbar);
        activity.setTitle(title);

        if (icon != null) {
            activity.getSupportActionBar().setIcon(icon);
        }
    }

    public static void setToolbarBackButton(AppCompatActivity activity, Toolbar toolbar) {
        // The arrow is looked up by name at runtime, so a drawable named ic_arrow_left must exist
        // in the app package.
        int backBtnIconId = activity.getResources().getIdentifier("ic_arrow_left", "drawable", activity.getPackageName());
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(backBtnIconId);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }
}
