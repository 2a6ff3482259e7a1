/*
 * Shared base for the app's screens: onCreate stores the remote config instance in a protected
 * field, and three helpers hand the activity itself to static toolbar and back-swipe mixin
 * methods, so subclasses call them without passing a context.
 */
package voiceapp.alicecommands.control.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import voiceapp.alicecommands.control.activitymixin.BackSwipeActivityMixin;
import voiceapp.alicecommands.control.activitymixin.ToolbarActivityMixin;

public abstract class BasicActivity extends AppCompatActivity
{
    /**
     * Set only in onCreate, so subclasses must call super.onCreate before they read it.
     */
    protected FirebaseRemoteConfig firebaseRemoteConfig;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    protected void setViewSwipeable(final View view)
    {
        BackSwipeActivityMixin.setViewSwipeable(this, view);
    }

    protected void initToolbar(final Toolbar toolbar, final String title, final Integer categoryIcon)
    {
        ToolbarActivityMixin.initToolbar(this, toolbar, title, categoryIcon);
    }

    protected void setToolbarBackButton(final Toolbar toolbar)
    {
        ToolbarActivityMixin.setToolbarBackButton(this, toolbar);
    }
}
