/*
 * Single-method callback interface whose only method receives a PushListActivity instance.
 */
package ui.push;

import com.belnelia.activity.push.PushListActivity;

public interface PushListListener {
    void onPushListReady(PushListActivity activity);
}
