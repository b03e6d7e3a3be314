/*
 * Sends a DialogFragment's display through the shared PopupDialogManager and reports its release
 * back to that manager once. show takes a priority from the manager and passes it to showInternal,
 * which hands the fragment, manager and tag to showDialogWithPriority. The dismissed flag is
 * shared by dismiss, onDismiss and onDestroyView. Each of those calls a different manager method,
 * so the call that happens depends on which path ends the dialog first.
 */
package app.calendar;

import android.content.DialogInterface;
import android.content.res.Configuration;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Tells the shared PopupDialogManager about this instance at most once, from whichever of dismiss,
 * onDismiss or onDestroyView runs first.
 */
public class DismissOnceDialogFragment extends DialogFragment {
   private final PopupDialogManager coordinator = PopupDialogManager.INSTANCE;
   /**
    * Set by whichever teardown path runs first and never reset, so an instance reports to the
    * manager only one time.
    */
   private boolean dismissed;

   @Override
   public void dismiss() {
      if (!this.dismissed) {
         this.dismissed = true;
         PopupDialogManager dialogManager = this.coordinator;
         FragmentManager parentManager = this.getParentFragmentManager();
         Intrinsics.checkNotNullExpressionValue(parentManager, "parentFragmentManager");
         dialogManager.removeDialog(this, parentManager);
      }
   }

   @Override
   public void show(FragmentManager manager, String tag) {
      Intrinsics.checkNotNullParameter(manager, "manager");
      // A null tag fails here with an exception before anything is handed to the manager.
      Intrinsics.checkNotNull(tag);
      this.showInternal(manager, tag, this.coordinator.getPriorityFive());
   }

   // orientation 1 is portrait, 2 is landscape
   public boolean isLandscape(Configuration configuration) {
      Integer orientation;
      if (configuration != null) {
         orientation = configuration.orientation;
      } else {
         orientation = null;
      }

      // Returns true only for orientation 2. For example, 1 gives false through the first branch,
      // and null or any other value gives false through the second.
      boolean result = true;
      boolean matches;
      if (orientation != null && orientation == 1) {
         matches = true;
      } else {
         matches = false;
      }

      if (!matches) {
         if (orientation != null && orientation == 2) {
            matches = result;
         } else {
            matches = false;
         }

         if (!matches) {
            result = false;
         }
      } else {
         result = false;
      }

      return result;
   }

   public final void showInternal(FragmentManager manager, String tag, int priority) {
      Intrinsics.checkNotNullParameter(manager, "manager");
      Intrinsics.checkNotNullParameter(tag, "tag");
      this.coordinator.showDialogWithPriority(this, manager, tag, priority);
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      Intrinsics.checkNotNullParameter(dialog, "dialog");
      super.onDismiss(dialog);
      if (!this.dismissed) {
         this.dismissed = true;
         this.coordinator.removeDialog(this);
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      if (!this.dismissed) {
         this.dismissed = true;
         this.coordinator.onDialogDismissed(this);
      }
   }
}
