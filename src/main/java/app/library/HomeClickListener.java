/*
 * Dispatches clicks on the home screen by index. Index 0 opens the library at its live section,
 * and 1 opens it at the video section unless that section is disabled. Index 2 shows a pending
 * update, and any other index fades out the banner. The start section reaches LibraryActivity as
 * the "extra_start_section" extra.
 */
package app.library;

import android.content.Intent;
import android.view.View;

import app.library.LibraryDialogs;
import com.example.testapp.HomeActivity;
import com.example.testapp.LibraryActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HomeClickListener implements View.OnClickListener {
    public final int index;
    public final HomeActivity activity;

    public HomeClickListener(HomeActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                HomeActivity homeActivity = this.activity;
                String lastTitle = HomeActivity.lastTitle;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Intent intent = new Intent(homeActivity, LibraryActivity.class);
                intent.putExtra("extra_start_section", "live");
                homeActivity.startActivity(intent);
                break;
            case 1:
                HomeActivity homeActivity2 = this.activity;
                String lastTitle2 = HomeActivity.lastTitle;
                Intrinsics.checkNotNullParameter(homeActivity2, "this$0");
                // When videoRoomDisabled is set, no activity starts. Instead the access dialog opens
                // with the plan name and a HomeCallback of kind 0.
                if (homeActivity2.videoRoomDisabled) {
                    LibraryDialogs.showAccessDialog(homeActivity2, homeActivity2.planName, new HomeCallback(0, homeActivity2));
                } else {
                    Intent intent2 = new Intent(homeActivity2, LibraryActivity.class);
                    intent2.putExtra("extra_start_section", "video");
                    homeActivity2.startActivity(intent2);
                }
                break;
            case 2:
                HomeActivity homeActivity3 = this.activity;
                String lastTitle3 = HomeActivity.lastTitle;
                Intrinsics.checkNotNullParameter(homeActivity3, "this$0");
                // Nothing happens while AppUpdater.pendingInfo is null, so this button only acts
                // once that field has been set.
                UpdateInfo updateInfo = AppUpdater.pendingInfo;
                if (updateInfo != null) {
                    AppUpdater.showUpdateDialog(homeActivity3, updateInfo);
                    break;
                }
                break;
            default:
                HomeActivity homeActivity4 = this.activity;
                String lastTitle4 = HomeActivity.lastTitle;
                Intrinsics.checkNotNullParameter(homeActivity4, "this$0");
                // Every index other than 0, 1 and 2 ends up here.
                homeActivity4.fadeOutOverlay();
                break;
        }
    }
}
