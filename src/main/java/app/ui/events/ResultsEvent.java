/*
 * UI event carrying a list of ProfileInfo results; the unchecked cast keeps the same list, not a
 * copy.
 */
package app.ui.events;

import model.ProfileInfo;

import java.util.List;

public final class ResultsEvent extends UiEvent {
    private final List<ProfileInfo> results;


    public ResultsEvent(List<? extends ProfileInfo> results) {
        super(null);
        this.results = (List<ProfileInfo>) results;
    }

    public final List<ProfileInfo> getResults() {
        return results;
    }
}
