/*
 * One-method contract that receives a SearchManualActivity instance to inject into.
 */
package app.inject;

import com.belnelia.activity.register.manual.SearchManualActivity;

public interface SearchManualInjector {
    void injectSearchManualActivity(SearchManualActivity searchManualActivity);
}
