/*
 * Stand-in for the update check library, whose update server can't be had here: it makes no
 * network call and reports a finished check with no update.
 */
package tr.com.turkcellteknoloji.turkcellupdater;

import android.app.Activity;
import android.util.Log;

public class UpdaterDialogManager {

    private final String updateServerUrl;

    public UpdaterDialogManager(String updateServerUrl) {
        this.updateServerUrl = updateServerUrl;
    }

    public void setPostProperties(boolean postProperties) {
    }

    public void startUpdateCheck(Activity activity, UpdaterUiListener listener) {
        Log.i("UpdaterDialogManager", "no update found at " + updateServerUrl);
        listener.onUpdateCheckCompleted();
    }

    public interface UpdaterUiListener {

        void onUpdateCheckCompleted();

        boolean onDisplayMessage(Message message);

        void onExitApplication();
    }
}
