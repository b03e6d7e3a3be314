package export;

import com.belnelia.activity.export.ExportFileListActivity;

/**
 * Injector of the exported files screen: the Hilt activity component implements it, and
 * ExportBaseActivity calls it once a context is available.
 */
public interface ExportComponent {
    void inject(ExportFileListActivity activity);
}
